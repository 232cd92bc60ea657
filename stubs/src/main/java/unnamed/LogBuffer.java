package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Replacement for the Kotlin standard library's kotlin.collections.ArrayDeque as the app uses it: a
 * first-in first-out buffer (addLast, first, removeFirst) whose element count is read as the
 * fields size and count. Backed by java.util.ArrayDeque.
 */
public final class LogBuffer implements Iterable<Object> {
    private final ArrayDeque<Object> items = new ArrayDeque<>();
    public int size;
    public int count;

    public void addLast(Object item) {
        items.addLast(item);
        sync();
    }

    public Object first() {
        if (items.isEmpty()) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        return items.peekFirst();
    }

    public Object removeFirst() {
        if (items.isEmpty()) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        Object item = items.removeFirst();
        sync();
        return item;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
        sync();
    }

    @Override
    public Iterator<Object> iterator() {
        return items.iterator();
    }

    private void sync() {
        size = items.size();
        count = size;
    }
}
