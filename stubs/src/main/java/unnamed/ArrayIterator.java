package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Replacement for the Kotlin standard library's array iterator (ArrayIteratorKt): walks a list
 * view of an array from the start. The kind is the merged-class case number of the minified
 * original; the code builds only case 0, the forward walk.
 */
public final class ArrayIterator implements Iterator<Object> {
    private final List<?> items;
    public final byte kind;
    private int index;

    public ArrayIterator(List<?> items, byte kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return index < items.size();
    }

    @Override
    public Object next() {
        if (index >= items.size()) {
            throw new NoSuchElementException(String.valueOf(index));
        }
        return items.get(index++);
    }
}
