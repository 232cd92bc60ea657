package unnamed;

import java.util.Comparator;

/**
 * Merges app helpers with library helpers: the static class that the shipped build made from app
 * UI code and the Kotlin standard library's ComparisonsKt.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /**
     * Kotlin ComparisonsKt.compareBy(selectors): orders by each selector's Comparable value in turn;
     * null values sort first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Comparator<Object> compareBy(Mapper... selectors) {
        return (a, b) -> {
            for (Mapper selector : selectors) {
                Comparable first = (Comparable) selector.apply2(a);
                Comparable second = (Comparable) selector.apply2(b);
                int order = first == second ? 0 : first == null ? -1 : second == null ? 1 : first.compareTo(second);
                if (order != 0) {
                    return order;
                }
            }
            return 0;
        };
    }
}
