package unnamed;

/**
 * Stand-in for the media3 DefaultAllocator: the pool media buffers would come from. The stand-in
 * keeps no media, so it only records how it was asked for.
 */
public final class DefaultAllocator {
    public final byte kind;
    public final boolean trimOnReset;
    public final int individualAllocationSize;

    public DefaultAllocator(byte kind) {
        this.kind = kind;
        this.trimOnReset = true;
        this.individualAllocationSize = 65536;
    }
}
