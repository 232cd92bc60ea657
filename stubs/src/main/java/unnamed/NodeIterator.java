package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Replacement for a bundled library's node-chain iterator (origin unclear in the minified code):
 * yields the values of a {@link Node} chain from the given node on.
 */
public final class NodeIterator implements Iterator<Object> {
    private Node current;

    public NodeIterator(Node start) {
        this.current = start;
    }

    @Override
    public boolean hasNext() {
        return current != null;
    }

    @Override
    public Object next() {
        Node node = current;
        if (node == null) {
            throw new NoSuchElementException();
        }
        current = node.next;
        return node.value;
    }
}
