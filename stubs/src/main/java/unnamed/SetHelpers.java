package unnamed;

import java.util.Set;

/**
 * Replacement for the Kotlin standard library's SetsKt.setOf (see {@link SetsKt}).
 */
public final class SetHelpers {
    private SetHelpers() {
    }

    public static Set setOf(Object[] items) {
        return SetsKt.setOf(items);
    }
}
