package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt.toIntOrNull / toLongOrNull: the decimal
 * number in the text (optional sign, digits only), or null when the text is not one or does not
 * fit. Callers reach them under several names.
 */
public final class LongParser {
    private LongParser() {
    }

    public static Long toLongOrNull(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        int start = text.charAt(0) == '-' || text.charAt(0) == '+' ? 1 : 0;
        if (start == text.length()) {
            return null;
        }
        for (int i = start; i < text.length(); i++) {
            if (Character.digit(text.charAt(i), 10) < 0) {
                return null;
            }
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException tooLarge) {
            return null;
        }
    }

    public static Integer toIntOrNull(String text) {
        Long value = toLongOrNull(text);
        return value == null || value != value.intValue() ? null : Integer.valueOf(value.intValue());
    }

    public static Long parse(String text) {
        return toLongOrNull(text);
    }

    public static Long parseLong(String text) {
        return toLongOrNull(text);
    }

    public static Long parseLongOrNull(String text) {
        return toLongOrNull(text);
    }

    public static Integer parseInt(String text) {
        return toIntOrNull(text);
    }

    public static Integer parseNumber(String text) {
        return toIntOrNull(text);
    }

    public static Integer parseNumberOrNull(String text) {
        return toIntOrNull(text);
    }
}
