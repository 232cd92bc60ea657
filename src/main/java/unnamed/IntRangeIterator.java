/*
 * Yields integers from a first value to an inclusive end by a signed step, as a read-only
 * iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator {

    public boolean hasMore;

    public final int end;

    public int nextValue;

    public final int step;

    public IntRangeIterator(final int firstValue, final int endValue, final int direction) {
        super();

        step = direction;
        end = endValue;
        // An empty range, such as 5 to 3 with step 1, starts exhausted and parks nextValue at end,
        // so nextInt throws at once.
        hasMore = direction > 0 ? (firstValue <= endValue) : (firstValue >= endValue);
        nextValue = hasMore ? firstValue : endValue;
    }

    @Override
    public final boolean hasNext() {
        return hasMore;
    }

    public final int nextInt() {
        final int position = nextValue;

        // Reaching end returns it and clears hasMore. The end must be reachable by whole steps, as
        // with 0 to 6 by 2, which yields 0, 2, 4 and 6.
        if (position == end) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }

            hasMore = false;
        } else {
            nextValue += step;
        }

        return position;
    }

    @Override
    public final Object next() {
        return nextInt();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
