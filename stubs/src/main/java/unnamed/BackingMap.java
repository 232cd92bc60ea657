package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Replacement for Guava's CompactHashMap: a hash map kept in plain arrays. Entry i has keys[i] and
 * values[i]; entries 0 to size - 1 are used, in insertion order until a removal moves the last
 * entry into the hole. table (an int[] whose length is a power of two) holds for each bucket 1 +
 * the index of its first entry (0: empty), and entries[i] holds 1 + the index of the next entry
 * in the same bucket (0: end of chain).
 */
public class BackingMap extends AbstractMap implements Serializable {
    /** Returned by removeKey for a missing key, since a present key may map to null. */
    public static final Object ABSENT = new Object();

    public transient Object table;
    public transient int[] entries;
    public transient Object[] keys;
    public transient Object[] values;
    public transient int size;
    /** Low five bits: log2 of the table length; each change adds 32. */
    public transient int modCount;

    /** True until the first put allocates the arrays. */
    public boolean needsAllocation() {
        return table == null;
    }

    /**
     * A JDK map holding the entries instead of the arrays, if any. This replacement always keeps
     * its entries in the arrays, so there is none.
     */
    public Map delegate() {
        return null;
    }

    public int mask() {
        return (1 << (modCount & 31)) - 1;
    }

    private static int bucket(Object key, int mask) {
        return HttpUtils.smear(key) & mask;
    }

    public int indexOf(Object key) {
        if (needsAllocation()) {
            return -1;
        }
        int[] buckets = (int[]) table;
        for (int i = buckets[bucket(key, mask())] - 1; i >= 0; i = entries[i] - 1) {
            if (Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    public Object valueAt(int index) {
        return values[index];
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOf(key) != -1;
    }

    @Override
    public Object get(Object key) {
        int index = indexOf(key);
        return index == -1 ? null : values[index];
    }

    @Override
    public Object put(Object key, Object value) {
        if (needsAllocation()) {
            table = new int[4];
            entries = new int[4];
            keys = new Object[4];
            values = new Object[4];
            modCount = (modCount & ~31) | 2;
        }
        int index = indexOf(key);
        if (index != -1) {
            Object old = values[index];
            values[index] = value;
            return old;
        }
        index = size;
        if (index == keys.length) {
            int capacity = Math.max(4, index * 2);
            entries = Arrays.copyOf(entries, capacity);
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
        }
        keys[index] = key;
        values[index] = value;
        size++;
        int tableLength = mask() + 1;
        if (size > tableLength) {
            rehash(tableLength * 2);
        } else {
            link(index, mask());
        }
        modCount += 32;
        return null;
    }

    private void link(int index, int mask) {
        int[] buckets = (int[]) table;
        int bucket = bucket(keys[index], mask);
        entries[index] = buckets[bucket];
        buckets[bucket] = index + 1;
    }

    private void rehash(int tableLength) {
        table = new int[tableLength];
        modCount = (modCount & ~31) | Integer.numberOfTrailingZeros(tableLength);
        for (int i = 0; i < size; i++) {
            link(i, tableLength - 1);
        }
    }

    /**
     * Unlinks from its bucket chain the entry with this key (and, if matchValue, this value);
     * returns its index or -1. The arrays are not compacted: removeEntry does that.
     */
    public static int unlink(Object key, Object value, boolean matchValue, int mask, Object table,
            int[] entries, Object[] keys, Object[] values) {
        int[] buckets = (int[]) table;
        int bucket = bucket(key, mask);
        int previous = -1;
        for (int i = buckets[bucket] - 1; i >= 0; previous = i, i = entries[i] - 1) {
            if (Objects.equals(keys[i], key) && (!matchValue || Objects.equals(values[i], value))) {
                if (previous == -1) {
                    buckets[bucket] = entries[i];
                } else {
                    entries[previous] = entries[i];
                }
                return i;
            }
        }
        return -1;
    }

    /** Removes the entry with key; returns its value, or ABSENT if there was none. */
    public Object removeKey(Object key) {
        if (needsAllocation()) {
            return ABSENT;
        }
        int mask = mask();
        int index = unlink(key, null, false, mask, table, entries, keys, values);
        if (index == -1) {
            return ABSENT;
        }
        Object old = values[index];
        removeEntry(index, mask);
        size--;
        modCount += 32;
        return old;
    }

    /**
     * Fills the slot of the unlinked entry at index with the last entry (size - 1), relinking it,
     * and clears the last slot. The caller then lowers size.
     */
    public void removeEntry(int index, int mask) {
        int last = size - 1;
        if (index < last) {
            int[] buckets = (int[]) table;
            int bucket = bucket(keys[last], mask);
            if (buckets[bucket] == last + 1) {
                buckets[bucket] = index + 1;
            } else {
                int i = buckets[bucket] - 1;
                while (entries[i] != last + 1) {
                    i = entries[i] - 1;
                }
                entries[i] = index + 1;
            }
            keys[index] = keys[last];
            values[index] = values[last];
            entries[index] = entries[last];
        }
        keys[last] = null;
        values[last] = null;
        entries[last] = 0;
    }

    @Override
    public Object remove(Object key) {
        Object old = removeKey(key);
        return old == ABSENT ? null : old;
    }

    @Override
    public void clear() {
        if (needsAllocation()) {
            return;
        }
        Arrays.fill((int[]) table, 0);
        Arrays.fill(entries, 0, size, 0);
        Arrays.fill(keys, 0, size, null);
        Arrays.fill(values, 0, size, null);
        size = 0;
        modCount += 32;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Set entrySet() {
        return new MapView(this, (byte) 0);
    }

    @Override
    public Set keySet() {
        return new MapView(this, (byte) 1);
    }

    @Override
    public Collection values() {
        return new CollectionView(this, (byte) 1);
    }
}
