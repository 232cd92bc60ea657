package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt.toIntOrNull (see {@link LongParser}).
 */
public final class StringParsing {
    private StringParsing() {
    }

    public static Integer toIntOrNull(String text) {
        return LongParser.toIntOrNull(text);
    }
}
