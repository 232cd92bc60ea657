/*
 * Checked exception for a failed audio write, holding the error code, the format in use and a flag
 * saying whether recovery is possible.
 */
package unnamed;

public final class AudioTrackWriteException extends Exception {
    public final boolean recoverable;
    public final int errorCode;
    public final Format config;

    public AudioTrackWriteException(int errorCode, Format config, boolean recoverable) {
        super(SignFormatKt.concat("AudioTrack write failed: ", errorCode));
        this.recoverable = recoverable;
        this.errorCode = errorCode;
        this.config = config;
    }
}
