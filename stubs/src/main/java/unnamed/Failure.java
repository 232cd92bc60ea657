package unnamed;

import java.io.Serializable;

/**
 * Replacement for the Kotlin standard library's kotlin.Result.Failure: the value that runCatching
 * holds in place of a result when the block threw. The other minified names of the same class
 * (FailedResult, ResultFailure, FailureResult) extend it.
 */
public class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Failure && java.util.Objects.equals(exception, ((Failure) other).exception);
    }

    @Override
    public int hashCode() {
        return exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ')';
    }
}
