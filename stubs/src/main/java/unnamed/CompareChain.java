package unnamed;

import java.util.Comparator;

/**
 * Replacement for Guava's inactive ComparisonChain: a chain whose result is already decided.
 * Subclasses (EmptyNode) keep the result and ignore further comparisons.
 */
public abstract class CompareChain extends Sign {
    @Override
    public abstract CompareChain compareInts(int first, int second);

    public abstract CompareChain put(Object first, Object second, Comparator comparator);

    public abstract CompareChain compareBooleans(boolean first, boolean second);

    public abstract CompareChain compareBooleansDescending(boolean first, boolean second);

    public abstract int size();

    @Override
    public final Sign compareFlags(boolean first, boolean second) {
        return compareBooleans(first, second);
    }

    @Override
    public final Sign compareWith(Object first, Object second, Comparator comparator) {
        return put(first, second, comparator);
    }

    @Override
    public final int result() {
        return size();
    }
}
