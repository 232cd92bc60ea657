package unnamed;

/**
 * Replacement for the Kotlin standard library's CollectionsKt.collectionSizeOrDefault(10) under
 * another name (see {@link CollectionLimitsKt}).
 */
public final class IterableUtils {
    private IterableUtils() {
    }

    public static int sizeOrDefault(Iterable<?> items) {
        return CollectionLimitsKt.collectionSizeOrDefault(items);
    }
}
