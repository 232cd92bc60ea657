package unnamed;

/**
 * Replacement for the Kotlin standard library's error(message): throws IllegalStateException.
 */
public final class Errors {
    private Errors() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
