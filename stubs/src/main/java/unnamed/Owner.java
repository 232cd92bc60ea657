package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the media3 DefaultBandwidthMeter as its network-type callback updates it: network
 * type, country, the current estimate and the running sample, and the listeners told of samples.
 */
public final class Owner {
    /** Estimate used before any sample, in bits per second, whatever the network type. */
    public static final long DEFAULT_ESTIMATE = 1000000L;

    public final Context context;
    public final SampleWindow filter;
    public final boolean resetOnNetworkChange;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public int networkType;
    public String countryCode;
    public long estimate = DEFAULT_ESTIMATE;
    public int streamCount;
    public long sampleStartTime;
    public long sampleBytes;
    public long totalBytes;
    public long totalElapsed;
    public long lastReportedEstimate = Long.MIN_VALUE;

    public Owner(Context context, SampleWindow filter, boolean resetOnNetworkChange) {
        this.context = context;
        this.filter = filter;
        this.resetOnNetworkChange = resetOnNetworkChange;
    }

    public long initialEstimate(int networkType) {
        return DEFAULT_ESTIMATE;
    }

    /** Posts the sample to every listener's handler; an empty sample with an unchanged estimate is skipped. */
    public void notifyEstimate(int elapsedMs, long bytes, long bitrate) {
        if (elapsedMs == 0 && bytes == 0L && bitrate == lastReportedEstimate) {
            return;
        }
        lastReportedEstimate = bitrate;
        for (Object item : listeners) {
            HandlerState state = (HandlerState) item;
            if (!state.released) {
                state.handler.post(() -> {
                    if (!state.released) {
                        state.sink.onBandwidthSample(elapsedMs, bytes, bitrate);
                    }
                });
            }
        }
    }
}
