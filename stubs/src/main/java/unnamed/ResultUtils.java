package unnamed;

/**
 * Replacement for the Kotlin standard library's Result.exceptionOrNull on a raw result value.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static Throwable exceptionOf(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }
}
