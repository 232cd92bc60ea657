/*
 * A list view that applies mapper to source elements on every access and caches nothing. Size,
 * emptiness and removals act on source directly, so changes to source show at once.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformingList extends AbstractList implements RandomAccess, Serializable {
    public final List source;
    public final Transform mapper;

    public TransformingList(List list, Transform transform) {
        // Fails fast on a null list.
        list.getClass();
        this.source = list;
        this.mapper = transform;
    }

    @Override
    public final Object get(int i) {
        // The mapper runs again on every call, so two gets of one index can return different
        // objects.
        return this.mapper.apply(this.source.get(i));
    }

    @Override
    public final boolean isEmpty() {
        return this.source.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new TransformingListIterator(this, this.source.listIterator(i), (byte) 0);
    }

    @Override
    public final Object remove(int i) {
        // Removes the element from source and returns its mapped form.
        return this.mapper.apply(this.source.remove(i));
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        // Clearing the sublist removes the range from source; (1, 3) removes source indexes 1 and
        // 2.
        this.source.subList(fromIndex, toIndex).clear();
    }

    @Override
    public final int size() {
        return this.source.size();
    }
}
