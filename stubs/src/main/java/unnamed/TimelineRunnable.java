package unnamed;

/**
 * Stand-in for the media3 ProgressiveMediaPeriod runnables posted by its loader: kind 0 records that
 * the stream length is known, kind 1 lets the paused loader continue.
 */
public final class TimelineRunnable implements Runnable {
    public final Timeline owner;
    public final byte kind;

    public TimelineRunnable(Timeline owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            owner.lengthKnown = true;
        } else {
            owner.loadCondition.open();
        }
    }
}
