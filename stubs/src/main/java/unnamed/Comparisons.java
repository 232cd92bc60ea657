package unnamed;

import java.util.Comparator;

/**
 * Replacement for the Kotlin standard library's ComparisonsKt.compareBy(selectors) (see
 * {@link UiUtils#compareBy}).
 */
public final class Comparisons {
    private Comparisons() {
    }

    public static Comparator<Object> compareBy(Mapper... selectors) {
        return UiUtils.compareBy(selectors);
    }
}
