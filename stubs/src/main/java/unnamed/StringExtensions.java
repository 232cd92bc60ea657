package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt: take, trim, removePrefix (see
 * {@link StringUtils}).
 */
public final class StringExtensions extends StringUtils {
    private StringExtensions() {
    }
}
