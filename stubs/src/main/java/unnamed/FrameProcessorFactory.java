package unnamed;

/** Stand-in for the media3 DefaultVideoFrameProcessor.Factory handed to the video graph factory. */
public final class FrameProcessorFactory {
}
