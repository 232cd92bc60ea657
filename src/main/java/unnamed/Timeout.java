/*
 * Holds an optional absolute deadline on the System.nanoTime scale and a separate timeout length
 * in nanoseconds. The setters are chainable and return this. throwIfReached checks for thread
 * interruption first and then for a passed deadline.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public abstract class Timeout {
    public static final NoneTimeout NONE = new NoneTimeout();
    /**
     * This flag, not the value of deadlineNanos, decides whether a deadline exists.
     */
    public boolean deadlineSet;
    public long deadlineNanos;
    public long timeoutNanos;

    public Timeout clearDeadline() {
        this.deadlineSet = false;
        return this;
    }

    public Timeout clearTimeout() {
        this.timeoutNanos = 0L;
        return this;
    }

    public long deadlineNanoTime() {
        if (this.deadlineSet) {
            return this.deadlineNanos;
        }
        // Asking for the deadline when none is set is reported through Logger2.stateError; 0 is
        // returned only if that call returns.
        Logger2.stateError("No deadline");
        return 0L;
    }

    public Timeout deadline(long deadlineNanoTime) {
        this.deadlineSet = true;
        this.deadlineNanos = deadlineNanoTime;
        return this;
    }

    public boolean hasDeadline() {
        return this.deadlineSet;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        } else if (this.deadlineSet && this.deadlineNanos - System.nanoTime() <= 0L) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    public Timeout timeout(long timeout) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        unit.getClass();
        if (timeout >= 0L) {
            // The value is taken as milliseconds. For example, 1500 becomes 1,500,000,000
            // nanoseconds, and 0 is accepted.
            this.timeoutNanos = unit.toNanos(timeout);
            return this;
        }
        // Negative input is reported through Logger2.argumentError; null is returned only if that
        // call returns.
        Logger2.argumentError("timeout < 0: ", timeout);
        return null;
    }
}
