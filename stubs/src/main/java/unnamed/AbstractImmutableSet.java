package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Objects;

/**
 * Replacement for Guava's ImmutableSet: a set that cannot be changed after it is built, with a
 * cached list view of its elements in iteration order.
 */
public abstract class AbstractImmutableSet extends AbstractSet {
    private transient ImmutableList asList;

    /** Builds a set of the first n elements, dropping repeats; none may be null. */
    public static AbstractImmutableSet construct(int n, Object... elements) {
        if (n == 0) {
            return RegularImmutableSet.EMPTY;
        }
        // A power-of-two table at most half full, so probing always meets an empty slot.
        int tableSize = Integer.highestOneBit(Math.max(n, 2) - 1) << 2;
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        Object[] unique = new Object[n];
        int count = 0;
        int hashCode = 0;
        for (int i = 0; i < n; i++) {
            Object element = Objects.requireNonNull(elements[i], "at index " + i);
            for (int probe = HttpUtils.smear(element);; probe++) {
                Object slot = table[probe & mask];
                if (slot == null) {
                    table[probe & mask] = element;
                    unique[count++] = element;
                    hashCode += element.hashCode();
                    break;
                }
                if (slot.equals(element)) {
                    break;
                }
            }
        }
        return new RegularImmutableSet(hashCode, mask, count, unique, table);
    }

    public ImmutableList asList() {
        ImmutableList list = asList;
        if (list == null) {
            list = createAsList();
            asList = list;
        }
        return list;
    }

    public ImmutableList createAsList() {
        return ImmutableList.asImmutableList(size(), toArray());
    }

    /** Copies the elements into destination from offset; returns the offset after the last. */
    public int copyIntoArray(int offset, Object[] destination) {
        for (Object element : this) {
            destination[offset++] = element;
        }
        return offset;
    }

    public abstract UnmodifiableIterator unmodifiableIterator();

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    /** True when this set is a view over part of a larger structure. */
    public boolean isPartialView() {
        return false;
    }

    /** The array holding the elements in order, or null when there is none to share. */
    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        return 0;
    }

    public int internalArrayEnd() {
        return 0;
    }
}
