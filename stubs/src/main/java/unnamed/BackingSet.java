package unnamed;

/**
 * Replacement for Guava's CompactHashSet: a set kept in a BackingMap's arrays, each element a key
 * mapped to PRESENT.
 */
public final class BackingSet extends BackingMap {
    private static final Object PRESENT = Boolean.TRUE;

    public boolean add(Object element) {
        return put(element, PRESENT) == null;
    }
}
