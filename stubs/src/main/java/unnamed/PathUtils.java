package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt as the sign-in screen uses it: trim,
 * trimEnd, removeSuffix, take and isBlank, handing on to {@link StringUtils}.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static String trim(CharSequence text) {
        return StringUtils.trim(text);
    }

    public static String trimEnd(CharSequence text) {
        return StringUtils.trimEnd(text);
    }

    public static String removeSuffix(String text, String suffix) {
        return StringUtils.removeSuffix(text, suffix);
    }

    public static String take(String text, int n) {
        return StringUtils.take(text, n);
    }

    public static boolean isBlank(CharSequence text) {
        return StringUtils.isBlank(text);
    }
}
