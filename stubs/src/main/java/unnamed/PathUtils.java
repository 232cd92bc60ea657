package unnamed;

/**
 * Replacement for the Kotlin standard library's StringsKt as the sign-in screen uses it: trim,
 * trimEnd, removeSuffix, take and isBlank, handing on to {@link StringUtils}.
 */
public final class PathUtils extends StringUtils {
    private PathUtils() {
    }
}
