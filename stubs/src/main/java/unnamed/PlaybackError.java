package unnamed;

/**
 * Stand-in for the media3 ExoPlaybackException: a PlayerError with its type (0 source, 1
 * renderer, 2 unexpected) and, for a renderer error, the format that failed.
 */
public class PlaybackError extends PlayerError {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_UNEXPECTED = 2;

    public final int code;
    public final int type;
    public final Format format;

    public PlaybackError(String message, Throwable cause, int code, int type, Format format) {
        super(message, cause, code);
        this.code = code;
        this.type = type;
        this.format = format;
    }
}
