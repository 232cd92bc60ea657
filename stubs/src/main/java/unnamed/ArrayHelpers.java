package unnamed;

import java.util.List;

/**
 * Replacement for the Kotlin standard library's ArraysKt / CollectionsKt helpers: listOf, asList,
 * asIterable over an array and the index-overflow failure.
 */
public final class ArrayHelpers {
    private ArrayHelpers() {
    }

    public static <T> List<T> listOf(T[] items) {
        return ArraysKt.listOf(items);
    }

    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }

    public static <T> Iterable<T> asIterable(T[] items) {
        return ArraysKt.asList(items);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
