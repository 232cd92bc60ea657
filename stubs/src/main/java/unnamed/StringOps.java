package unnamed;

import java.util.List;

/**
 * Replacement for the Kotlin standard library's StringsKt under another name: startsWith,
 * contains, split, prefixes and replace, handing on to {@link StringUtils}.
 */
public final class StringOps {
    private StringOps() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringUtils.startsWith(text, prefix, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringUtils.isBlank(text);
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringUtils.contains(text, other);
    }

    public static List<String> split(String text, String[] delimiters, int mask) {
        return StringUtils.split(text, delimiters, mask);
    }

    public static String removePrefix(String text, String prefix) {
        return StringUtils.removePrefix(text, prefix);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringUtils.replace(text, oldValue, newValue);
    }

    public static String replaceChar(String text, char oldChar, char newChar) {
        return StringUtils.replaceChar(text, oldChar, newChar);
    }
}
