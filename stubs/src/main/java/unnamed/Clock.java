package unnamed;

import android.os.SystemClock;

/** Stand-in for the media3 Clock: reads the system's clocks. */
public class Clock {
    public static final Clock DEFAULT = new Clock();

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
