package unnamed;

/**
 * Replacement for Guava's CompactHashSet iterator: the elements of a BackingSet in array order.
 */
public final class ViewIterator extends MapIterator {
    public ViewIterator(BackingSet set) {
        super(set, (byte) 0);
    }
}
