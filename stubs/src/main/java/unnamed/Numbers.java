package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt.toIntOrNull.
 */
public final class Numbers {
    private Numbers() {
    }

    public static Integer toIntOrNull(String text) {
        return LongParser.toIntOrNull(text);
    }
}
