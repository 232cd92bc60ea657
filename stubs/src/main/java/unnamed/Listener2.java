package unnamed;

/**
 * Stand-in for the media3 Player.Listener: the player's state changes as the app's listeners take
 * them. Playback states: 1 idle, 2 buffering, 3 ready, 4 ended.
 */
public interface Listener2 {
    /**
     * Unlike media3, where every Player.Listener method has an empty default body, each of these
     * abstract methods must be implemented.
     */
    void onPlaybackStateChanged(int playbackState);

    void onPlayWhenReadyChanged(int reason, boolean playWhenReady);

    void onIsPlayingChanged(boolean isPlaying);

    void onLoadingChanged(boolean isLoading);

    void onPlayerError(PlaybackError error);

    void onPlayerErrorChanged(PlaybackError error);

    void onTracksChanged(TrackGroupList tracks);

    void onVideoSizeChanged(VideoSize videoSize);

    void onSurfaceSizeChanged(int width, int height);

    void onRenderedFirstFrame();

    void onCues(ChannelSorter cues);

    void onMediaItemTransition(MediaItemSource mediaItem, int reason);

    void onMediaItemChanged(EmptyMetadata mediaMetadata);

    void onMediaMetadataChanged(ChannelGroup playlistMetadata);

    void onMetadataChanged(PlaybackInfo metadata);

    void onPositionDiscontinuity(int reason, Argument oldPosition, Argument newPosition);

    void onRepeatModeChanged(int repeatMode);

    void onSkipSilenceEnabledChanged(boolean enabled);

    void onPlaybackSuppressionReasonChanged(int reason);

    void onDeviceVolumeChanged(int volume, boolean muted);

    void onVolumeChanged(float volume);

    void onAudioSessionIdChanged(int audioSessionId);

    void onSeekProcessed(PlaybackParameters playbackParameters);

    void onPlaybackParametersChanged(KeyWrapper availableCommands);

    void onDeviceInfoChanged(DeviceInfo deviceInfo);

    // The player core's own names for some of the events above.

    default void onPlayerStateChanged(int playbackState, boolean playWhenReady) {
    }

    default void onSuppressionReasonChanged(int reason) {
        onPlaybackSuppressionReasonChanged(reason);
    }

    default void onParametersChanged(PlaybackParameters playbackParameters) {
        onSeekProcessed(playbackParameters);
    }

    default void onErrorChanged(PlaybackError error) {
        onPlayerErrorChanged(error);
    }

    default void onError(PlaybackError error) {
        onPlayerError(error);
    }

    default void onUpdate(EmptyMetadata mediaMetadata) {
        onMediaItemChanged(mediaMetadata);
    }

    default void onUpdate(KeyWrapper availableCommands) {
        onPlaybackParametersChanged(availableCommands);
    }

    default void onChannelSorterChanged(ChannelSorter cues) {
        onCues(cues);
    }

    default void onChannelGroupChanged(ChannelGroup playlistMetadata) {
        onMediaMetadataChanged(playlistMetadata);
    }

    default void onPlaybackSettingsChanged(PlaybackSettings parameters) {
    }

    default void onDeviceDetailsChanged(DeviceDetails deviceInfo) {
    }
}
