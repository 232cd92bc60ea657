package unnamed;

import java.util.List;

/**
 * Replacement for the Kotlin standard library's CollectionsKt.toList(Iterable).
 */
public final class IterableConversions {
    private IterableConversions() {
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionUtils.toList(items);
    }
}
