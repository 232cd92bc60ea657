/*
 * Rate-limits calls over a sliding 20-second window of timestamps kept in static state. acquire
 * drops expired timestamps, records the call if the window has room, and otherwise sleeps until
 * the oldest entry expires. The limit is 38, unless withFlag(true) is active on the current
 * thread; then maxCalls derives it from recentLoad and from the slowdown window that
 * recordDuration opens when a call runs well over its usual duration.
 */
package unnamed;

import android.os.SystemClock;

public final class Throttle {
    public static final Throttle instance = new Throttle();
    public static final LogBuffer recentTimes = new LogBuffer();
    public static volatile int recentLoad = 0;
    public static long slowUntil = 0L;
    public static long typicalDuration = -1L;
    public static final ThreadLocal flagOverride = new ThreadLocal();

    /**
     * Sets the thread-local flag only while block runs, and the finally restores the previous
     * value, or removes it, even when block throws.
     */
    public static final Object withFlag(boolean value, StreamCallback block) {
        ThreadLocal threadLocal = flagOverride;
        Object previous = threadLocal.get();
        threadLocal.set(value);
        try {
            Object result = block.invoke();
            return result;
        } finally {
            if (previous == null) {
                threadLocal.remove();
            } else {
                threadLocal.set(previous);
            }
        }
    }

    public final void acquire() {
        try {
            // The flag is read once, so a later change on this thread does not affect a wait
            // already in progress.
            boolean useDynamicLimit = AppUtils.equalsNullSafe(flagOverride.get(), true);
            while (true) {
                long sleepMs;
                synchronized (this) {
                    long now = SystemClock.elapsedRealtime();
                    // Timestamps 20000 ms old or older leave the window before counting.
                    while (!recentTimes.isEmpty() && now - ((Number) recentTimes.first()).longValue() >= 20000) {
                        recentTimes.removeFirst();
                    }
                    int limit = useDynamicLimit ? instance.maxCalls() : 38;
                    LogBuffer buffer = recentTimes;
                    if (buffer.size < limit) {
                        recentTimes.addLast(now);
                        return;
                    } else {
                        Object first = buffer.first();
                        Number number = (Number) first;
                        // Waits until the oldest timestamp expires, clamped to 50–20000 ms. With
                        // the oldest at 1000 and now at 15000, the wait is 6000 ms.
                        long wait = number.longValue() + 20000 - now;
                        sleepMs = MathUtils.clampLong(wait, 50L, 20000L);
                    }
                }
                // Sleeps outside the lock so other threads can check the window meanwhile, then
                // rechecks from the top.
                Thread.sleep(sleepMs);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public synchronized int maxCalls() {
        int i = recentLoad;
        int i2 = 36;
        // The limit is 36 divided by (2 × load + 1), with a negative load counted as 0, halved
        // during a slowdown, and never below 4. For example, load 0 gives 36, load 1 gives 12 (6
        // when slow), and load 3 gives 5, raised to 4 only if it fell lower.
        int i3 = i2 / (((i < 0 ? 0 : i) * 2) + 1);
        if (SystemClock.elapsedRealtime() < slowUntil) {
            i3 /= 2;
        }
        return i3 < i2 / 9 ? i2 / 9 : i3;
    }

    public synchronized void recordDuration(long durationMs) {
        long now = SystemClock.elapsedRealtime();
        long j = typicalDuration;
        // A duration more than 800 ms above the running average opens a 20 s slowdown. With an
        // average of 1000, a call taking 1900 does so. The warning is logged only when no slowdown
        // is already active, and slow durations are kept out of the average.
        if (j > 0 && durationMs > j + 800) {
            if (now >= slowUntil) {
                LogBuffer logEntries = AppLog.buffer;
                AppLog.log(
                        "W", "rate",
                        "panel slowing us down (" + durationMs
                                + " ms, usual " + typicalDuration + " ms): half speed for 20 s");
            }
            slowUntil = now + 20000;
            return;
        }
        // The first sample sets the average outright; later ones weigh 3:1 toward the old value.
        // For example, 1000 then 1400 gives 1100.
        typicalDuration = j < 0 ? durationMs : ((j * 3) + durationMs) / 4;
    }

    // Lets the InterruptedException from Thread.sleep escape without being declared or wrapped.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
