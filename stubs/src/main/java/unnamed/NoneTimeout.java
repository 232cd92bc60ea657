package unnamed;

/**
 * Replacement for Okio's Timeout.NONE: a timeout that never fires and ignores settings.
 */
public final class NoneTimeout extends Timeout {
    @Override
    public Timeout deadline(long deadlineNanoTime) {
        return this;
    }

    @Override
    public Timeout timeout(long timeout) {
        return this;
    }

    @Override
    public void throwIfReached() {
    }
}
