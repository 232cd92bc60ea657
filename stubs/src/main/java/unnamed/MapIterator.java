package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Replacement for Guava's CompactHashMap iterators: walks the entries of a BackingMap in array
 * order, giving keys (kind 0), entries (kind 1) or values (kind 2).
 */
public class MapIterator implements Iterator {
    public final BackingMap map;
    public final byte kind;
    private int nextIndex;
    private int lastIndex = -1;
    private int expectedModCount;

    public MapIterator(BackingMap map, byte kind) {
        this.map = map;
        this.kind = kind;
        this.expectedModCount = map.modCount;
    }

    @Override
    public boolean hasNext() {
        return nextIndex < map.size;
    }

    @Override
    public Object next() {
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        lastIndex = nextIndex++;
        Object key = map.keys[lastIndex];
        switch (kind) {
            case 0:
                return key;
            case 1:
                return new LiveEntry(map, key);
            default:
                return map.values[lastIndex];
        }
    }

    @Override
    public void remove() {
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (lastIndex < 0) {
            throw new IllegalStateException();
        }
        map.removeKey(map.keys[lastIndex]);
        // The last entry moved into the removed slot, so that slot is visited next.
        nextIndex = lastIndex;
        lastIndex = -1;
        expectedModCount = map.modCount;
    }

    /** An entry that reads and writes through to the map by its key. */
    private static final class LiveEntry implements Map.Entry {
        private final BackingMap map;
        private final Object key;

        LiveEntry(BackingMap map, Object key) {
            this.map = map;
            this.key = key;
        }

        @Override
        public Object getKey() {
            return key;
        }

        @Override
        public Object getValue() {
            return map.get(key);
        }

        @Override
        public Object setValue(Object value) {
            return map.put(key, value);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Map.Entry && AppUtils.equalsNullSafe(key, ((Map.Entry) other).getKey())
                    && AppUtils.equalsNullSafe(getValue(), ((Map.Entry) other).getValue());
        }

        @Override
        public int hashCode() {
            Object value = getValue();
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        @Override
        public String toString() {
            return key + "=" + getValue();
        }
    }
}
