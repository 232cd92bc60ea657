package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.collections.EmptySet under another name:
 * INSTANCE is the shared empty set.
 */
public final class EmptyItemSet {
    public static final EmptySet INSTANCE = EmptySet.INSTANCE;

    private EmptyItemSet() {
    }
}
