package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Replacement for Okio's AsyncTimeout: between enter() and exit() a watchdog thread calls
 * timedOut() once the timeout or deadline passes; exit() tells whether that happened.
 */
public class WatchedDeadline extends Timeout {
    private static ScheduledThreadPoolExecutor watchdog;

    private ScheduledFuture pending;
    private volatile boolean timedOut;

    private static synchronized ScheduledThreadPoolExecutor watchdog() {
        if (watchdog == null) {
            watchdog = new ScheduledThreadPoolExecutor(1, runnable -> {
                Thread thread = new Thread(runnable, "Okio Watchdog");
                thread.setDaemon(true);
                return thread;
            });
            watchdog.setRemoveOnCancelPolicy(true);
        }
        return watchdog;
    }

    public final void enter() {
        timedOut = false;
        long waitNanos = timeoutNanos;
        if (deadlineSet) {
            long untilDeadline = deadlineNanos - System.nanoTime();
            waitNanos = waitNanos == 0L ? untilDeadline : Math.min(waitNanos, untilDeadline);
        } else if (waitNanos == 0L) {
            return;
        }
        pending = watchdog().schedule(() -> {
            timedOut = true;
            timedOut();
        }, Math.max(waitNanos, 0L), TimeUnit.NANOSECONDS);
    }

    /** Stops watching; returns true if the timeout fired while entered. */
    public final boolean exit() {
        ScheduledFuture future = pending;
        pending = null;
        if (future != null) {
            future.cancel(false);
        }
        return timedOut;
    }

    /** Called on the watchdog thread when the time is up; subclasses close what is blocking. */
    protected void timedOut() {
    }

    public IOException timeoutException(IOException cause) {
        InterruptedIOException exception = new InterruptedIOException("timeout");
        if (cause != null) {
            exception.initCause(cause);
        }
        return exception;
    }
}
