package unnamed;

/**
 * Replacement for the Kotlin standard library's CollectionsKt.collectionSizeOrDefault(10) under
 * another name (see {@link CollectionLimitsKt}).
 */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    public static int collectionCapacity(Iterable<?> items) {
        return CollectionLimitsKt.collectionSizeOrDefault(items);
    }
}
