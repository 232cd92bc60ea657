package unnamed;

/** Stand-in for the media3 Allocation as a pool sees it: a buffer that is cleared for reuse. */
public abstract class PooledBuffer {
    public abstract void clear();
}
