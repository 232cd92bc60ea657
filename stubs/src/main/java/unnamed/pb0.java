package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.Result.Failure under another minified name
 * (see {@link Failure}).
 */
public final class pb0 extends Failure {
    public pb0(Throwable exception) {
        super(exception);
    }
}
