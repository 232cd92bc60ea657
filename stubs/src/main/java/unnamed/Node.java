package unnamed;

/**
 * Replacement for a bundled library's linked node (origin unclear in the minified code): one value
 * and the node after it, null at the end of the chain.
 */
public final class Node {
    public final Object value;
    public final Node next;

    public Node(Object value, Node next) {
        this.value = value;
        this.next = next;
    }
}
