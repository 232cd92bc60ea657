package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.Pair under another minified name (see
 * {@link ValuePair}).
 */
public final class i50 extends ValuePair {
    public i50(Object first, Object second) {
        super(first, second);
    }
}
