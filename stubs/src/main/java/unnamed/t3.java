package unnamed;

/**
 * Replacement for the Kotlin standard library's ArraysKt.firstOrNull(IntArray) under its minified
 * name: the first element, or null for an empty array.
 */
public final class t3 {
    private t3() {
    }

    public static Integer d0(int[] values) {
        return values.length == 0 ? null : Integer.valueOf(values[0]);
    }
}
