package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt under another name: startsWith,
 * contains, split, prefixes and replace, handing on to {@link StringUtils}.
 */
public final class StringOps extends StringUtils {
    private StringOps() {
    }
}
