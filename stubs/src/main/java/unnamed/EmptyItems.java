package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.collections.EmptyList under another name:
 * INSTANCE is the shared empty list.
 */
public final class EmptyItems {
    public static final EmptyLists INSTANCE = EmptyLists.INSTANCE;

    private EmptyItems() {
    }
}
