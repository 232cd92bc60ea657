package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.NoWhenBranchMatchedException: thrown when a
 * `when` over an enum meets a value none of its branches handle.
 */
public final class NoBranchException extends RuntimeException {
    public NoBranchException() {
    }
}
