package unnamed;

import java.util.List;

/**
 * Replacement for the Kotlin standard library's ArraysKt.asList / listOf(array).
 */
public final class ListHelpers {
    private ListHelpers() {
    }

    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }
}
