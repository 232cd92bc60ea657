/*
 * Wraps a list iterator as a read-only ListIterator whose elements come out through the mapper of
 * the list that created it. Movement and index queries go to the wrapped iterator, and only the
 * returned elements are mapped. Adding or replacing elements always throws.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class TransformingListIterator extends TransformingIterator implements ListIterator {
    public final byte mode;
    public final AbstractList source;

    public TransformingListIterator(AbstractList abstractList, ListIterator iterator, byte mode) {
        super(iterator);
        this.mode = mode;
        this.source = abstractList;
    }

    @Override
    public Object transform(Object value) {
        byte b = this.mode;
        AbstractList abstractList = this.source;
        // Mode 0 reads the mapper from a TransformingList and any other mode from a MappedList; a
        // source of the other type throws ClassCastException at the first transform.
        switch (b) {
            case 0:
                TransformingList transformingList = (TransformingList) abstractList;
                return transformingList.mapper.apply(value);
            default:
                return ((MappedList) abstractList).mapper.apply(value);
        }
    }

    @Override
    public void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasPrevious() {
        // Indices come straight from the wrapped iterator, so they match positions in the
        // underlying list.
        ListIterator listIterator = (ListIterator) this.backingIterator;
        return listIterator.hasPrevious();
    }

    @Override
    public int nextIndex() {
        ListIterator listIterator = (ListIterator) this.backingIterator;
        return listIterator.nextIndex();
    }

    @Override
    public Object previous() {
        ListIterator listIterator = (ListIterator) this.backingIterator;
        // Elements read backwards are mapped just like those read by next().
        return transform(listIterator.previous());
    }

    @Override
    public int previousIndex() {
        ListIterator listIterator = (ListIterator) this.backingIterator;
        return listIterator.previousIndex();
    }

    @Override
    public void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
