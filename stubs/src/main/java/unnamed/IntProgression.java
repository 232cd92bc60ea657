package unnamed;

import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's kotlin.ranges.IntProgression: the ints from first
 * to last (inclusive) by step, walked with an {@link IntRangeIterator}.
 */
public class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.last = lastElement(first, last, step);
        this.step = step;
    }

    /** The last value reachable from first in whole steps without passing last. */
    static int lastElement(int first, int last, int step) {
        if (step > 0 ? first >= last : first <= last) {
            return last;
        }
        long span = step > 0 ? (long) last - first : (long) first - last;
        long stride = Math.abs((long) step);
        long reach = span - span % stride;
        return (int) (step > 0 ? first + reach : first - reach);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<Integer> iterator() {
        return new IntRangeIterator(first, last, step);
    }
}
