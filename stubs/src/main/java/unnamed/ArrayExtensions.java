package unnamed;

import java.util.List;

/**
 * Replacement for the Kotlin standard library's ArraysKt.asList: a list view of an array.
 */
public final class ArrayExtensions {
    private ArrayExtensions() {
    }

    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }
}
