package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for the Kotlin standard library's ArraysKt / CollectionsKt array helpers: listOf,
 * listOfNotNull, filterNotNull, asList and firstOrNull over an array, handing on to java.util.Arrays. The
 * other classes of the same role (ArrayHelpers, ArrayUtils, ListUtils) hand on to this one.
 */
public final class ArraysKt {
    private ArraysKt() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return items.length > 0 ? Arrays.asList(items) : Collections.emptyList();
    }

    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> listOfNotNull(T... items) {
        return filterNotNull(items);
    }

    public static <T> ArrayList<T> filterNotNull(T[] items) {
        ArrayList<T> out = new ArrayList<>();
        for (T item : items) {
            if (item != null) {
                out.add(item);
            }
        }
        return out;
    }

    /** firstOrNull(IntArray): the first element, or null for an empty array. */
    public static Integer firstOrNull(int[] values) {
        return values.length == 0 ? null : Integer.valueOf(values[0]);
    }
}
