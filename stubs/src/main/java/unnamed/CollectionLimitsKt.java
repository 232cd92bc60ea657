package unnamed;

import java.util.Collection;

/**
 * Replacement for the Kotlin standard library's CollectionsKt.collectionSizeOrDefault(10): the
 * size of a Collection, or 10 for another Iterable, used as a list's starting capacity.
 */
public final class CollectionLimitsKt {
    private CollectionLimitsKt() {
    }

    public static int collectionSizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
