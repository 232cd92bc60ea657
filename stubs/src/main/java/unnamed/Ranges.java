package unnamed;

/**
 * Replacement for the Kotlin standard library's RangesKt.until: the ints first .. end - 1.
 */
public final class Ranges {
    private Ranges() {
    }

    public static IntProgression until(int first, int end) {
        return new IntProgression(first, end - 1, 1);
    }
}
