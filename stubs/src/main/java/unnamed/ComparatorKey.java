package unnamed;

import java.util.Comparator;

/**
 * Replacement for Guava's Ordering.natural(): compares Comparable values by their natural order.
 */
public final class ComparatorKey implements Comparator {
    public static final ComparatorKey INSTANCE = new ComparatorKey();

    private ComparatorKey() {
    }

    @Override
    public int compare(Object first, Object second) {
        return ((Comparable) first).compareTo(second);
    }
}
