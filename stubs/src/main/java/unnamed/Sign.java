package unnamed;

import java.util.Comparator;

/**
 * Replacement for Guava's ComparisonChain: compares pairs in order until one differs. START (also
 * EQUAL) is the active chain; once a pair differs the chain becomes LESS or GREATER (inactive
 * CompareChain nodes) and ignores the rest.
 */
public abstract class Sign {
    public static final Sign START = new SignFactory();
    public static final Sign EQUAL = START;
    public static final Sign LESS = new EmptyNode(-1);
    public static final Sign GREATER = new EmptyNode(1);

    /** Booleans compare false before true. */
    public Sign compareFlags(boolean first, boolean second) {
        return SignFactory.fromCompare(Boolean.compare(first, second));
    }

    public Sign compareWith(Object first, Object second, Comparator comparator) {
        return SignFactory.fromCompare(comparator.compare(first, second));
    }

    public Sign compareInts(int first, int second) {
        return SignFactory.fromCompare(Integer.compare(first, second));
    }

    /** 0 while every pair was equal, else the sign of the first difference. */
    public int result() {
        return 0;
    }
}
