/*
 * next() returns transform() of each backing element; hasNext and remove delegate.
 */
package unnamed;

import java.util.Iterator;

/**
 * Replacement for Guava's TransformedIterator: passes each element of backingIterator through
 * transform().
 */
public abstract class TransformingIterator implements Iterator {
    public final Iterator backingIterator;

    public TransformingIterator(Iterator backingIterator) {
        backingIterator.getClass();
        this.backingIterator = backingIterator;
    }

    public abstract Object transform(Object value);

    @Override
    public final boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public final Object next() {
        return transform(backingIterator.next());
    }

    @Override
    public final void remove() {
        backingIterator.remove();
    }
}
