package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt.trim (see {@link StringUtils}).
 */
public final class StringUtilsKt {
    private StringUtilsKt() {
    }

    public static String trim(CharSequence text) {
        return StringUtils.trim(text);
    }
}
