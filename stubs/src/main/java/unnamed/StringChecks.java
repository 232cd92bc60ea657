package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt.startsWith(prefix, ignoreCase).
 */
public final class StringChecks extends StringUtils {
    private StringChecks() {
    }
}
