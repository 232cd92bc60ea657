package unnamed;

/** Stand-in for the media3 DecoderException: a decoder failed. */
public class DecoderException extends Exception {
    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
