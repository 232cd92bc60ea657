package unnamed;

/** Stand-in for the media3 PlaybackException base of data-source errors: a message, cause and code. */
public class BaseErrorException extends Exception {
    public final int errorCode;

    public BaseErrorException(int errorCode) {
        this.errorCode = errorCode;
    }

    public BaseErrorException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaseErrorException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public BaseErrorException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
