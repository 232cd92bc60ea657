package unnamed;

import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's GeneratorSequence (generateSequence(seed, next)):
 * the seed function's value, then step applied to each previous value, up to the first null. Walked
 * by {@link LazyIterator}.
 */
public final class SeededSequence implements Sequence {
    public final Object seed;
    public final Object step;

    public SeededSequence(Callback seed, StepFunction step) {
        this.seed = seed;
        this.step = step;
    }

    @Override
    public Iterator iterator() {
        return new LazyIterator(this);
    }
}
