package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.ranges.IntRange built with a step: the ints
 * from first to last inclusive.
 */
public final class ArithmeticProgression extends IntProgression {
    public ArithmeticProgression(int first, int last, int step) {
        super(first, last, step);
    }
}
