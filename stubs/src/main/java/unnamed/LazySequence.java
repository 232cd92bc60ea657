package unnamed;

import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's Iterator.asSequence(): a sequence over an existing
 * iterator, so it can be walked once.
 */
public class LazySequence implements Sequence {
    private final Sequence once;

    public LazySequence(Iterator source) {
        this.once = new OnceSequence(() -> source);
    }

    @Override
    public Iterator iterator() {
        return once.iterator();
    }
}
