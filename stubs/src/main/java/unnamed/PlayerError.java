package unnamed;

/**
 * Stand-in for the media3 PlaybackException: a playback failure with its error code (2001 network
 * connection failed, 2002 timeout, 2004 bad HTTP status, 3002 manifest malformed, 3003 container
 * unsupported, 4005 format unsupported, ...).
 */
public class PlayerError extends Exception {
    public final int errorCode;

    public PlayerError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
