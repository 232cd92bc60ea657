package unnamed;

/** A player that can be left with the global stop key. */
public interface PlayerExitListener {
    void exit();
}
