package unnamed;

import java.io.IOException;

/**
 * Stand-in for the media3 AnalyticsListener: playback and load events, each with the EventTime
 * it happened at. Events a listener does not take default to nothing.
 */
public interface Invoker {
    default void onMediaItemTransition(EventTime eventTime, MediaItemSource mediaItem) {
    }

    default void onPlaybackStateChanged(EventTime eventTime, int state) {
    }

    default void onPlayErrorChanged(EventTime eventTime, PlayerError error) {
    }

    default void onLoadStarted(EventTime eventTime, Source loadEventInfo, Info mediaLoadData) {
    }

    default void onLoadError(EventTime eventTime, Source loadEventInfo, Info mediaLoadData, IOException error) {
    }

    default void onUpstreamDiscarded(EventTime eventTime, Info mediaLoadData) {
    }

    default void onDroppedVideoFrames(EventTime eventTime, int droppedFrames) {
    }

    default void onVideoDecoderInitialized(EventTime eventTime, String decoderName) {
    }

    default void onAudioDecoderInitialized(EventTime eventTime, String decoderName) {
    }

    default void onVideoInputFormatChanged(EventTime eventTime, Format format) {
    }

    default void onAudioInputFormatChanged(EventTime eventTime, Format format) {
    }

    /** The picture size changed. */
    default void onCueChanged(VideoSize videoSize) {
    }

    /** The tracks changed; the second argument carries no data here. */
    default void onTracksChanged(Player player, ErrorHandler events) {
    }

    /** A decoder was enabled, with its counters. */
    default void onPlaybackParametersChanged(DecoderCounters counters) {
    }

    default void onSeekStarted(EventTime eventTime) {
    }

    default void onPositionDiscontinuity(int reason, long newPositionMs, EventTime eventTime) {
    }

    default void onPositionDiscontinuityDetail(int reason, EventTime eventTime, Argument oldPosition, Argument newPosition) {
    }

    default void onPlaybackEnded(EventTime eventTime) {
    }

    /** Bytes loaded over the last measuring window, with the estimate of the bandwidth in bit/s. */
    default void onBandwidthEstimate(EventTime eventTime, int elapsedMs, long bytesLoaded, long bitrateEstimate) {
    }

    default void onPlayerReleased(EventTime eventTime) {
    }

    /** A position discontinuity as the deferred call delivers it (mode is the reason). */
    default void onEvent(int reason, EventTime eventTime, Argument oldPosition, Argument newPosition) {
        onPositionDiscontinuityDetail(reason, eventTime, oldPosition, newPosition);
    }

    default void onDecoderStats(DecoderStats decoderStats) {
    }
}
