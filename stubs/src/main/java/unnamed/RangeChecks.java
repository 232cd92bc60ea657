package unnamed;

/**
 * Replacement for the Kotlin standard library's range check of copyOfRange: toIndex must not pass
 * size.
 */
public final class RangeChecks {
    private RangeChecks() {
    }

    public static void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
