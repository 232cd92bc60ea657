package unnamed;

/**
 * Replacement for the Kotlin standard library's CollectionsKt.collectionSizeOrDefault(10) under
 * another name (see {@link CollectionLimitsKt}).
 */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int collectionSizeOrDefault(Iterable<?> items) {
        return CollectionLimitsKt.collectionSizeOrDefault(items);
    }

    public static int sizeOrDefault(Iterable<?> items) {
        return CollectionLimitsKt.collectionSizeOrDefault(items);
    }

    public static int sizeOf(Iterable<?> items) {
        return CollectionLimitsKt.collectionSizeOrDefault(items);
    }
}
