package unnamed;

/**
 * Stand-in for the supplier the media3 ExoPlayer.Builder takes for its load control (kind 4 hands
 * back the buffer set-up it was built with).
 */
public final class LoadControlSupplier {
    public final Object value;
    public final byte kind;

    public LoadControlSupplier(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    public Object get() {
        return value;
    }
}
