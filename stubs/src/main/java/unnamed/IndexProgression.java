package unnamed;

import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's kotlin.ranges.IntProgression as the text helpers
 * use it: the ints from first to last (inclusive) by step.
 */
public class IndexProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IndexProgression(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.last = IntProgression.lastElement(first, last, step);
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IndexRangeIterator(first, last, step);
    }
}
