package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt.toIntOrNull under its minified name.
 */
public final class pg0 {
    private pg0() {
    }

    public static Integer Y(String text) {
        return LongParser.toIntOrNull(text);
    }
}
