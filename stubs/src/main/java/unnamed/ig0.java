package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt under its minified name: x0
 * substringAfter, z0 substringBefore, C0 trim, m0 isBlank, q0 removePrefix.
 */
public final class ig0 {
    private ig0() {
    }

    public static String x0(String text, char c) {
        return StringUtils.substringAfter(text, c);
    }

    public static String z0(String text, char c) {
        return StringUtils.substringBefore(text, c);
    }

    public static String C0(CharSequence text) {
        return StringUtils.trim(text);
    }

    public static boolean m0(CharSequence text) {
        return StringUtils.isBlank(text);
    }

    public static String q0(String text, String prefix) {
        return StringUtils.removePrefix(text, prefix);
    }
}
