package unnamed;

import java.util.Comparator;
import java.util.function.Function;

/**
 * Replacement for Guava's ByFunctionOrdering (Ordering.onResultOf): compares two values by the
 * keys that function gives for them, using ordering.
 */
public final class Sorter implements Comparator {
    public final Function function;
    public final Comparator ordering;

    public Sorter(Function function, Comparator ordering) {
        this.function = function;
        this.ordering = ordering;
    }

    @Override
    public int compare(Object first, Object second) {
        return ordering.compare(function.apply(first), function.apply(second));
    }
}
