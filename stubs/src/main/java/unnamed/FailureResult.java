package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.Result.Failure under another minified name
 * (see {@link Failure}).
 */
public final class FailureResult extends Failure {
    public FailureResult(Throwable exception) {
        super(exception);
    }
}
