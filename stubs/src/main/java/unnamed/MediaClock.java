package unnamed;

/** Stand-in for the media3 MediaClock: a playback position and speed a renderer can drive. */
public interface MediaClock {
    long getPositionUs();

    PlaybackParameters getPlaybackParameters();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    boolean hasSkippedSilenceSinceLastCall();
}
