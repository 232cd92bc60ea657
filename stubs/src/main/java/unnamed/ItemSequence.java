package unnamed;

import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's Iterator.asSequence() under another minified name:
 * a sequence over an existing iterator, so it can be walked once.
 */
public final class ItemSequence implements Sequence {
    private final Sequence once;

    public ItemSequence(Iterator source) {
        this.once = new OnceSequence(() -> source);
    }

    @Override
    public Iterator iterator() {
        return once.iterator();
    }
}
