package unnamed;

/** Stand-in for the holder of the empty list an inlined media3 MediaItem.Builder starts from. */
public final class DefaultValues {
    public static final DefaultValue EMPTY = new DefaultValue();

    private DefaultValues() {
    }
}
