package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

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
    /** Held here because the network-type registration keeps its listener only weakly. */
    public NetworkListener networkListener;
    public static Owner singleton;

    public Owner(Context context, SampleWindow filter, boolean resetOnNetworkChange) {
        this.context = context;
        this.filter = filter;
        this.resetOnNetworkChange = resetOnNetworkChange;
    }

    /**
     * media3 getSingletonInstance: one meter per process (window weight 2000, reset on network
     * change) that follows the network type, with changes delivered on the main thread.
     */
    public static synchronized Owner getSingletonInstance(Context context) {
        if (singleton == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Owner owner = new Owner(appContext, new SampleWindow(2000), true);
            owner.networkListener = new NetworkListener(owner);
            StateNotifier notifier = StateNotifier.getInstance(appContext);
            Executor mainThread = new Handler(Looper.getMainLooper())::post;
            ListenerRegistration registration = new ListenerRegistration(notifier, owner.networkListener, mainThread);
            notifier.listeners.add(registration);
            mainThread.execute(new ActionRunnable(registration, (byte) 18));
            singleton = owner;
        }
        return singleton;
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
