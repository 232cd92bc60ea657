package unnamed;

import java.util.Set;

/**
 * Replacement for Guava's CompactHashSet: a set kept in a BackingMap's arrays, each element a key
 * mapped to PRESENT. asSet() is its set view.
 */
public final class BackingSet extends BackingMap {
    private static final Object PRESENT = Boolean.TRUE;

    public boolean add(Object element) {
        return put(element, PRESENT) == null;
    }

    public Set asSet() {
        return new MapView(this, (byte) 2);
    }
}
