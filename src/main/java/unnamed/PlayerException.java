/*
 * Unchecked exception for player errors, created empty, with a message, or around a cause.
 */
package unnamed;

public final class PlayerException extends RuntimeException {
    public PlayerException() {
    }

    public PlayerException(String message) {
        super(message);
    }

    public PlayerException(Throwable cause) {
        super(cause);
    }
}
