package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.collections.EmptyList under its minified
 * name: g is the shared empty list.
 */
public final class ik {
    public static final EmptyLists g = EmptyLists.INSTANCE;

    private ik() {
    }
}
