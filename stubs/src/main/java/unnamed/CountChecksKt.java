package unnamed;

/**
 * Replacement for the Kotlin standard library's CollectionsKt.throwIndexOverflow().
 */
public final class CountChecksKt {
    private CountChecksKt() {
    }

    public static void throwIndexOverflow() {
        ArrayHelpers.throwIndexOverflow();
    }
}
