package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt (StringsJVM) under its minified name: d0
 * replace, f0 startsWith(prefix, ignoreCase).
 */
public final class qg0 {
    private qg0() {
    }

    public static String d0(String text, String oldValue, String newValue) {
        return StringUtils.replace(text, oldValue, newValue);
    }

    public static boolean f0(String text, String prefix, boolean ignoreCase) {
        return StringUtils.startsWith(text, prefix, ignoreCase);
    }
}
