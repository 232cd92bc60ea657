/*
 * Error type for source failures. It passes an exception, an error code and an optional leading
 * string to BaseErrorException.
 */
package unnamed;

public final class SourceException extends BaseErrorException {
    public SourceException(Exception exception, int errorCode) {
        super(exception, errorCode);
    }

    public SourceException(String item, Exception exception, int errorCode) {
        super(item, exception, errorCode);
    }
}
