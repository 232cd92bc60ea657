package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the Kotlin standard library's CollectionsKt.listOf / listOfNotNull.
 */
public final class ListFactory {
    private ListFactory() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return ArraysKt.listOf(items);
    }

    public static <T> ArrayList<T> listOfNotNull(T[] items) {
        return ArraysKt.filterNotNull(items);
    }
}
