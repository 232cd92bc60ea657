package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.NoWhenBranchMatchedException as the
 * categories screen throws it for a row type none of its branches handle.
 */
public final class UnexpectedRowException extends RuntimeException {
    public UnexpectedRowException() {
    }
}
