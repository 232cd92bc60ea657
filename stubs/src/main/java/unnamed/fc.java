package unnamed;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Replacement for the Kotlin standard library's CollectionsKt under its minified name: K0
 * joinToString, H0 getOrNull, F0 first, D0 drop, M0 plus, O0 sortedWith, U0 toSet, handing on to
 * {@link CollectionUtils}.
 */
public final class fc {
    private fc() {
    }

    public static String K0(Iterable<?> items, CharSequence separator, CharSequence postfix, Mapper transform,
            int mask) {
        return CollectionUtils.joinToString(items, separator, postfix, transform, mask);
    }

    public static <T> T H0(int index, List<? extends T> list) {
        return CollectionUtils.getOrNull(index, list);
    }

    public static <T> T F0(List<? extends T> list) {
        return CollectionUtils.first(list);
    }

    public static <T> List<T> D0(Iterable<? extends T> items, int n) {
        return CollectionUtils.drop(items, n);
    }

    public static <T> List<T> M0(java.util.Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionUtils.plus(first, second);
    }

    public static <T> List<T> O0(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionUtils.sortedWith(items, comparator);
    }

    public static <T> Set<T> U0(Iterable<? extends T> items) {
        return CollectionUtils.toSet(items);
    }
}
