/*
 * Turns I/O failures into playback errors with numeric codes. fromIOException picks the code from
 * the exception type and message, and returns a CleartextException for code 2007. Each constructor
 * rewrites code 2000 to 2001.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class PlaybackIoException extends BaseErrorException {
    public final byte type;

    public PlaybackIoException(int errorCode, int type, IOException cause) {
        // Here 2000 becomes 2001 only when type is 1; any other type keeps 2000.
        super(cause, errorCode == 2000 && type == 1 ? 2001 : errorCode);
        this.type = (byte) type;
    }

    public static PlaybackIoException fromIOException(int type, IOException e) {
        int errorCode;
        String message = e.getMessage();
        // This test comes first because SocketTimeoutException is a subclass of
        // InterruptedIOException and would otherwise get 1004.
        if (e instanceof SocketTimeoutException) {
            errorCode = 2002;
        } else {
            if (e instanceof InterruptedIOException) {
                errorCode = 1004;
            } else if (message != null && MathUtils.toLowerCase(message).matches("cleartext.*not permitted.*")) {
                errorCode = 2007;
            } else {
                errorCode = 2001;
            }
        }
        return errorCode == 2007 ? new CleartextException("Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted", e, 2007) : new PlaybackIoException(errorCode, type, e);
    }

    public PlaybackIoException(String str, int i) {
        super(str, i == 2000 ? 2001 : i);
        this.type = (byte) 1;
    }

    public PlaybackIoException(int i) {
        super(i == 2000 ? 2001 : i);
        this.type = (byte) 1;
    }

    public PlaybackIoException(String str, IOException cause, int i) {
        super(str, cause, i == 2000 ? 2001 : i);
        this.type = (byte) 1;
    }
}
