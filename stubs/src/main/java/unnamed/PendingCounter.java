package unnamed;

/**
 * Replacement for a bundled library's countdown (origin unclear in the minified code; ActionRunnable
 * case 1 counts it down under lock): pending counts the outstanding parts; the last one completes
 * it and going below zero fails it. Once released it stays released, and threads waiting on lock are woken.
 */
public final class PendingCounter {
    public final Object lock = new Object();
    public boolean released;
    public long pending;
    public Throwable failure;

    public PendingCounter(long pending) {
        this.pending = pending;
    }

    public void complete() {
        synchronized (lock) {
            released = true;
            lock.notifyAll();
        }
    }

    public void fail(Throwable error) {
        synchronized (lock) {
            failure = error;
            released = true;
            lock.notifyAll();
        }
    }
}
