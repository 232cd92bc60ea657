package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt.replace(old, new).
 */
public final class StringReplaceUtils extends StringUtils {
    private StringReplaceUtils() {
    }
}
