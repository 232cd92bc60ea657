package unnamed;

import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's Sequence.asIterable(): an Iterable whose iterator
 * walks the sequence.
 */
public final class SequenceIterable implements Iterable {
    private final Sequence source;

    public SequenceIterable(Sequence source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return source.iterator();
    }
}
