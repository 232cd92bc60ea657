/*
 * Unchecked wrapper around an IOException: both fields start as the wrapped exception, and only
 * lastException can be reassigned.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIoException extends RuntimeException {

    public final IOException firstException;

    public IOException lastException;

    public WrappedIoException(IOException iOException) {
        super(iOException);
        this.firstException = iOException;
        this.lastException = iOException;
    }
}
