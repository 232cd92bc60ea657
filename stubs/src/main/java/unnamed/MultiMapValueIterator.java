package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Replacement for Guava's multimap values iterator: every value of every key in turn. remove()
 * drops the value, and the key too once it has none left.
 */
public final class MultiMapValueIterator implements Iterator {
    private final MultiMap multimap;
    private final Iterator keyIterator;
    private Collection collection;
    private Iterator valueIterator = Collections.emptyIterator();

    public MultiMapValueIterator(MultiMap multimap) {
        this.multimap = multimap;
        this.keyIterator = multimap.asMap().entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return keyIterator.hasNext() || valueIterator.hasNext();
    }

    @Override
    public Object next() {
        if (!valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) keyIterator.next();
            collection = (Collection) entry.getValue();
            valueIterator = collection.iterator();
        }
        return valueIterator.next();
    }

    @Override
    public void remove() {
        valueIterator.remove();
        multimap.totalSize--;
        if (collection.isEmpty()) {
            keyIterator.remove();
        }
    }
}
