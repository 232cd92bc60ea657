package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Replacement for the Kotlin standard library's kotlin.ranges.IntProgressionIterator under its
 * minified name; i is the has-next flag.
 */
public final class fv implements Iterator<Integer> {
    private final int last;
    private final int step;
    private int next;
    public boolean i;

    public fv(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.i = step > 0 ? first <= last : first >= last;
        this.next = i ? first : last;
    }

    @Override
    public boolean hasNext() {
        return i;
    }

    public int nextInt() {
        int value = next;
        if (value == last) {
            if (!i) {
                throw new NoSuchElementException();
            }
            i = false;
        } else {
            next += step;
        }
        return value;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
