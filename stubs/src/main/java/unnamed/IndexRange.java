package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.ranges.IntRange: the ints from first to
 * last inclusive.
 */
public final class IndexRange extends IndexProgression {
    public IndexRange(int first, int last, int step) {
        super(first, last, step);
    }

    public IndexRange(int first, int last) {
        super(first, last, 1);
    }
}
