package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the Kotlin standard library's CollectionsKt array helpers (listOf,
 * listOfNotNull, asList) and StringsKt.toIntOrNull.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> List<T> listOf(T[] items) {
        return ArraysKt.listOf(items);
    }

    public static <T> ArrayList<T> listOfNotNull(T[] items) {
        return ArraysKt.filterNotNull(items);
    }

    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }

    public static Integer parseIntOrNull(String text) {
        return LongParser.toIntOrNull(text);
    }
}
