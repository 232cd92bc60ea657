package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Replacement for pieces of the Kotlin standard library under a minified name: L is listOf(one
 * element), p0 is "first until end" (the ints first .. end - 1).
 */
public final class a8 {
    private a8() {
    }

    public static <T> List<T> L(T element) {
        return Collections.singletonList(element);
    }

    public static ev p0(int first, int end) {
        return new ev(first, end - 1);
    }
}
