package unnamed;

/**
 * Player events for the on-demand stats panel: the video decoder's name, the declared bitrate
 * of the video format and the measured download speed; the panel is redrawn on each change.
 */
public final class StatsUpdater implements Invoker {
    public final StatsOverlay stats;

    public StatsUpdater(StatsOverlay stats) {
        this.stats = stats;
    }

    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName) {
        stats.mDecoderName = decoderName;
        stats.updateText();
    }

    @Override
    public final void onVideoInputFormatChanged(EventTime eventTime, Format format) {
        if (format != null && format.bitrate > 0) {
            stats.mBitrate = format.bitrate;
        }
        stats.updateText();
    }

    @Override
    public final void onBandwidthEstimate(EventTime eventTime, int elapsedMs, long bytesLoaded, long bitrateEstimate) {
        if (bitrateEstimate > 0L) {
            stats.mSpeed = bitrateEstimate;
        } else if (elapsedMs > 0) {
            stats.mSpeed = bytesLoaded * 8000.0d / elapsedMs;
        }
        stats.updateText();
    }
}
