package unnamed;

import java.util.Set;

/**
 * Replacement for the Kotlin standard library's SetsKt.setOf under its minified name.
 */
public final class id0 {
    private id0() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Set<T> l0(T[] items) {
        return (Set<T>) SetsKt.setOf((Object[]) items);
    }
}
