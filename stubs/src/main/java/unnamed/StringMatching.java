package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt.startsWith(prefix, ignoreCase).
 */
public final class StringMatching extends StringUtils {
    private StringMatching() {
    }
}
