/*
 * Lets a Node be used in for-each loops. Each call to iterator() starts a fresh NodeIterator from
 * the same source node.
 */
package unnamed;

import java.util.Iterator;

public final class LoaderIterable implements Iterable {

    public final Node source;


    public LoaderIterable(Node node) {
        this.source = node;
    }

    @Override
    public final Iterator iterator() {
        return new NodeIterator(this.source);
    }
}
