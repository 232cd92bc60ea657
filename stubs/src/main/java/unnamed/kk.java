package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.collections.EmptySet under its minified
 * name: g is the shared empty set.
 */
public final class kk {
    public static final EmptySet g = EmptySet.INSTANCE;

    private kk() {
    }
}
