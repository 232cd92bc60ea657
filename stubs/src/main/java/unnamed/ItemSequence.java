package unnamed;

import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's Iterator.asSequence() under another minified name:
 * a sequence over an existing iterator, so it can be walked once.
 */
public final class ItemSequence extends LazySequence {
    public ItemSequence(Iterator source) {
        super(source);
    }
}
