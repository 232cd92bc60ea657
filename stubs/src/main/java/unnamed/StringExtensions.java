package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt: take, trim, removePrefix (see
 * {@link StringUtils}).
 */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static String take(String text, int n) {
        return StringUtils.take(text, n);
    }

    public static String trim(CharSequence text) {
        return StringUtils.trim(text);
    }

    public static String removePrefix(String text, String prefix) {
        return StringUtils.removePrefix(text, prefix);
    }
}
