package unnamed;

import java.util.Collection;

/**
 * Replacement for the Kotlin standard library's CollectionsKt.addAll: adds every element of source
 * to destination.
 */
public final class CollectionAppend {
    private CollectionAppend() {
    }

    public static <T> boolean addAll(Iterable<? extends T> source, Collection<T> destination) {
        boolean changed = false;
        for (T item : source) {
            changed |= destination.add(item);
        }
        return changed;
    }
}
