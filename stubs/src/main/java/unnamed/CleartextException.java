package unnamed;

import java.io.IOException;

/** Stand-in for the media3 CleartextNotPermittedException: plain HTTP refused by the platform. */
public final class CleartextException extends PlaybackIoException {
    public CleartextException(String message, IOException cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
