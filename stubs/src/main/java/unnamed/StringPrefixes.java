package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt.startsWith(prefix, ignoreCase).
 */
public final class StringPrefixes {
    private StringPrefixes() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringUtils.startsWith(text, prefix, ignoreCase);
    }
}
