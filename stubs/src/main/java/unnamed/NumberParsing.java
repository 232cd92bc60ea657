package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt.toIntOrNull / toLongOrNull (see
 * {@link LongParser}).
 */
public final class NumberParsing {
    private NumberParsing() {
    }

    public static Integer toIntOrNull(String text) {
        return LongParser.toIntOrNull(text);
    }

    public static Long toLongOrNull(String text) {
        return LongParser.toLongOrNull(text);
    }
}
