package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the media3 ProgressiveMediaPeriod as its loader and extractors see it: the handler the
 * loader posts to, the ICY headers of the response, the tracks and seek map the extractor reports,
 * and the load condition that the continue callback reopens.
 */
public final class Timeline implements ExtractorOutput {
    /** Format of the ICY metadata track. */
    public static final TrackFormat TRACK_FORMAT = new TrackFormat("icy", null, "application/x-icy");
    /** Request header that asks a server for ICY metadata. */
    public static final Map HEADERS = Collections.singletonMap("Icy-MetaData", "1");

    public final Handler handler;
    public final long checkInterval;
    public final ConditionVariable loadCondition;
    public final Runnable continueRunnable;
    public final ArrayList outputs = new ArrayList();
    public StreamHeaders chunkIndex;
    public SeekMapBase seekMap;
    public boolean tracksEnded;
    public boolean lengthKnown;
    /** Duration in microseconds, from the seek map; unknown until one arrives. */
    public long time = -9223372036854775807L;

    public Timeline(long checkInterval, ConditionVariable loadCondition) {
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        this.checkInterval = checkInterval;
        this.loadCondition = loadCondition;
        this.continueRunnable = new TimelineRunnable(this, (byte) 1);
    }

    public Output track(TrackSpec spec) {
        Output output = new Output();
        outputs.add(output);
        return output;
    }

    @Override
    public TrackOutput track(int id, int type) {
        return track(new TrackSpec(id, false));
    }

    @Override
    public void endTracks() {
        tracksEnded = true;
    }

    @Override
    public void seekMap(SeekMapBase seekMap) {
        this.seekMap = seekMap;
        this.time = seekMap.getDurationUs();
    }
}
