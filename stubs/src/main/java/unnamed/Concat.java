package unnamed;

/**
 * Replacement for a Kotlin string template: text followed by the value.
 */
public final class Concat {
    private Concat() {
    }

    public static String of(String text, Object value) {
        return text + value;
    }
}
