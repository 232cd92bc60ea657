package unnamed;

/**
 * Stand-in for the media3 loader bookkeeping: the loads running; each finished load counts itself
 * down.
 */
public final class LoadTracker {
    public int activeLoads;
}
