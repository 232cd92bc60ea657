package unnamed;

/** The panel could not be reached at all; the message is shown to the user as is. */
public final class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
