package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.Result.Failure under another minified name
 * (see {@link Failure}).
 */
public final class ResultFailure extends Failure {
    public ResultFailure(Throwable exception) {
        super(exception);
    }
}
