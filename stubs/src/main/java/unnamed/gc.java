package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the Kotlin standard library's CollectionsKt under its minified name: w0 listOf,
 * x0 listOfNotNull, A0 the index-overflow failure.
 */
public final class gc {
    private gc() {
    }

    public static <T> List<T> w0(T[] items) {
        return ArraysKt.listOf(items);
    }

    public static <T> ArrayList<T> x0(T[] items) {
        return ArraysKt.filterNotNull(items);
    }

    public static void A0() {
        ArrayHelpers.throwIndexOverflow();
    }
}
