package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.pritatro.player.R;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Playback statistics of the legacy engine: smoothed bandwidth, media bitrate and frame rate
 * (updated by the player monitor tick), rebuffers, underruns, dropped frames and a frozen-picture
 * flag. totalBytes counts every byte the stream loader has read.
 */
public final class Meter {
    public static final AtomicLong totalBytes = new AtomicLong();

    public final Context context;
    public final Player player;
    public Object listener;
    /** Times of rebuffer starts, kept 30 s. */
    public final LogBuffer eventTimes = new LogBuffer();
    /** (time, stall length in ms) of rebuffers, kept 60 s. */
    public final LogBuffer timedEvents = new LogBuffer();

    public long lastBytes = -1L;
    public long lastSampleTime;
    public long lastPosition;
    /** When the stream last changed; estimates wait 6 s after it. */
    public long lastChangeTime = SystemClock.elapsedRealtime();
    public double bandwidth;
    public double bitrate;
    public int lastFrameCount = -1;
    public long lastFrameTime;
    public double frameRate;
    public int lowFrameRateTicks;
    public int lastSeenFrames = -1;
    public long lastProgressTime = SystemClock.elapsedRealtime();
    public boolean frozen;

    public int rebufferCount;
    public long rebufferMs;
    public int underruns;
    public int droppedFrames;
    /** Start of the stall in progress, 0 when none. */
    public long stallStart;
    /** Set at the first PLAYING: the start-up buffering is not a stall. */
    public boolean started;

    public Meter(Context context, Player player) {
        this.context = context;
        this.player = player;
    }

    /** Keeps 70 % of the old estimate; the first sample is taken as is. */
    public static double smooth(double previous, double sample) {
        return previous <= 0.0d ? sample : previous * 0.7d + sample * 0.3d;
    }

    /** Frame and freeze checks start 6 s after a stream change, once the picture has settled. */
    public boolean isMonitoring() {
        return SystemClock.elapsedRealtime() - lastChangeTime > 6000L;
    }

    public void onBuffering() {
        if (started && stallStart == 0L) {
            long now = SystemClock.elapsedRealtime();
            stallStart = now;
            rebufferCount++;
            eventTimes.addLast(Long.valueOf(now));
        }
    }

    public void onPlaying() {
        started = true;
        if (stallStart != 0L) {
            long now = SystemClock.elapsedRealtime();
            long stalled = now - stallStart;
            rebufferMs += stalled;
            timedEvents.addLast(new Pair2(Long.valueOf(now), Long.valueOf(stalled)));
            stallStart = 0L;
        }
    }

    /** Two or more stalls in the last 30 s, a frozen picture or decoding far too slow. */
    public boolean isUnstable() {
        return eventTimes.count >= 2 || frozen || lowFrameRateTicks >= 3;
    }

    /** The warning for a frozen or too slowly decoded picture, else null. */
    public String warningText() {
        if (frozen || lowFrameRateTicks >= 3) {
            return context.getString(R.string.signal_unstable);
        }
        return null;
    }
}
