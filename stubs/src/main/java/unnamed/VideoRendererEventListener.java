package unnamed;

/** Stand-in for the media3 VideoRendererEventListener: told of a video renderer's events. */
public interface VideoRendererEventListener {
    default void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void onVideoSizeChanged(VideoSize videoSize) {
    }
}
