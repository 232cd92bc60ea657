package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Replacement for the Kotlin standard library's SetsKt.plus (see {@link SetsKt}).
 */
public final class SetOps {
    private SetOps() {
    }

    public static LinkedHashSet plus(Set set, Iterable elements) {
        return SetsKt.plus(set, elements);
    }
}
