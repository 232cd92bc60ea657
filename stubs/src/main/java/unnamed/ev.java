package unnamed;

import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's kotlin.ranges.IntRange under its minified name:
 * the ints from first to last inclusive, walked with an {@link fv}.
 */
public final class ev implements Iterable<Integer> {
    public final int first;
    public final int last;

    public ev(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new fv(first, last, 1);
    }
}
