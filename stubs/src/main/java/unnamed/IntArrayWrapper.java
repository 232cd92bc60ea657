package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Replacement for the Kotlin standard library's IntArray.asList(): a read-only list view of an int
 * array.
 */
public final class IntArrayWrapper extends AbstractList<Integer> implements RandomAccess {
    private final int[] values;

    public IntArrayWrapper(int[] values) {
        this.values = values;
    }

    @Override
    public Integer get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
