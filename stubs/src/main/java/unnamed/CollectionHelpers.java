package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Replacement for the Kotlin standard library's CollectionsKt.indices and arrayListOf(array).
 */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /** The valid indices of the collection, 0 .. size - 1. */
    public static IndexRange indices(Collection<?> items) {
        return new IndexRange(0, items.size() - 1);
    }

    /** A new mutable list holding the array's elements (nulls included). */
    public static <T> ArrayList<T> arrayToList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
