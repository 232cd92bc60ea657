package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function0 under its minified
 * name, as PlayerActivity types its close-button action.
 */
public interface vn extends StreamCallback {
}
