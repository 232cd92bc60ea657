package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.Result.Failure under another minified name
 * (see {@link Failure}).
 */
public final class FailedResult extends Failure {
    public FailedResult(Throwable exception) {
        super(exception);
    }
}
