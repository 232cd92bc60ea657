package kotlin;

/**
 * Replacement for the Kotlin standard library's kotlin.UninitializedPropertyAccessException:
 * thrown when a lateinit property is read before it was set.
 */
public class UninitializedPropertyAccessException extends RuntimeException {
    public UninitializedPropertyAccessException(String message) {
        super(message);
    }
}
