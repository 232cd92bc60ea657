package unnamed;

/** Stand-in for the media3 listener event used by the player's listener set. */
public interface EventDispatcher {
    void dispatch(Object listener);
}
