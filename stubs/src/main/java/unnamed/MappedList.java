package unnamed;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

/**
 * Replacement for Guava's Lists.TransformingSequentialList: a live view of source with mapper
 * applied to each element, for lists without fast random access.
 */
public final class MappedList extends AbstractSequentialList {
    public final List source;
    public final Transform mapper;

    public MappedList(List source, Transform mapper) {
        source.getClass();
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public ListIterator listIterator(int index) {
        return new TransformingListIterator(this, source.listIterator(index), (byte) 1);
    }

    @Override
    public int size() {
        return source.size();
    }

    @Override
    public void clear() {
        source.clear();
    }
}
