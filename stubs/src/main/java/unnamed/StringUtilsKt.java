package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt.trim (see {@link StringUtils}).
 */
public final class StringUtilsKt extends StringUtils {
    private StringUtilsKt() {
    }
}
