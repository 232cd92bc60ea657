package unnamed;

/**
 * Stand-in for the media3 DefaultAllocator: the pool media buffers would come from. The stand-in
 * player keeps no media, so it only records the kind it was built with.
 */
public final class DefaultAllocator {
    public final byte kind;

    public DefaultAllocator(byte kind) {
        this.kind = kind;
    }
}
