package unnamed;

/**
 * Replacement for the Kotlin standard library's CollectionsKt.collectionSizeOrDefault(10) under its
 * minified name.
 */
public final class hc {
    private hc() {
    }

    public static int B0(Iterable<?> items) {
        return CollectionLimitsKt.collectionSizeOrDefault(items);
    }
}
