package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.collections.EmptyList under another name:
 * EMPTY is the shared empty list.
 */
public final class Lists {
    public static final EmptyLists EMPTY = EmptyLists.INSTANCE;

    private Lists() {
    }
}
