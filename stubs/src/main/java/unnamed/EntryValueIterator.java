package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Replacement for Guava's Maps.valueIterator: the values of an iterator of map entries.
 */
public final class EntryValueIterator extends TransformingIterator {
    public EntryValueIterator(Iterator entryIterator) {
        super(entryIterator);
    }

    @Override
    public Object transform(Object entry) {
        return ((Map.Entry) entry).getValue();
    }
}
