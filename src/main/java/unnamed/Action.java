package unnamed;

/** A click action of the STB guide's rows and buttons. */
public interface Action extends StreamCallback {
}
