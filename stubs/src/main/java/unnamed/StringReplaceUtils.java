package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt.replace(old, new).
 */
public final class StringReplaceUtils {
    private StringReplaceUtils() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringUtils.replace(text, oldValue, newValue);
    }
}
