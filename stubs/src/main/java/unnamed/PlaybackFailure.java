package unnamed;

/** Stand-in for the media3 ExoPlaybackException thrown while a player message is delivered. */
public final class PlaybackFailure extends PlaybackError {
    public PlaybackFailure(String message, Throwable cause, int code) {
        super(message, cause, code, TYPE_UNEXPECTED, null);
    }
}
