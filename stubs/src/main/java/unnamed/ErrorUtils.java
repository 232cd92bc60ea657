package unnamed;

/**
 * Replacement for the Kotlin standard library's argument failure (as in List.single()): throws
 * IllegalArgumentException with the message.
 */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
