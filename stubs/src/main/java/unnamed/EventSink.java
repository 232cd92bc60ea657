package unnamed;

/** Stand-in for the media3 BandwidthMeter.EventListener: told each bandwidth sample. */
public interface EventSink {
    void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
}
