package unnamed;

/** Counter of the loads running; each finished load counts itself down. */
public final class LoadTracker {
    public int activeLoads;
}
