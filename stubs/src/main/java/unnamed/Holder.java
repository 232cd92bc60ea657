package unnamed;

/** Stand-in for the media3 PlaybackInfo: the player state that ChangeDispatcher hands to listeners. */
public final class Holder {
    public int playbackState = 1;
    public boolean playWhenReady;
    public int changeReason;
    public int suppressionReason;
    public boolean loading;
    public PlaybackParameters parameters;
    public PlaybackError error;
    public TrackSelectorResult trackSelection;

    /** Playing means ready (state 3), asked to play, and not suppressed. */
    public boolean isPlaying() {
        return playbackState == 3 && playWhenReady && suppressionReason == 0;
    }
}
