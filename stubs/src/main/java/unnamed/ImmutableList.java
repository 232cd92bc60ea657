package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * Replacement for Guava's ImmutableList: a list that cannot be changed after it is built (the
 * mutators of AbstractList throw UnsupportedOperationException). ChannelGroup is the array-backed
 * form that the factories return.
 */
public abstract class ImmutableList extends AbstractList implements RandomAccess {
    public static final ChannelGroup EMPTY = new ChannelGroup(new Object[0], 0);
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(EMPTY, 0);

    /** Builds a list of the given elements; none may be null. */
    public static ChannelGroup of(Object... elements) {
        return asImmutableList(elements.length, checkElements(elements.clone()));
    }

    public static ChannelGroup copyOf(Collection collection) {
        if (collection instanceof ChannelGroup && !((ChannelGroup) collection).isPartialView()) {
            return (ChannelGroup) collection;
        }
        Object[] elements = checkElements(collection.toArray());
        return asImmutableList(elements.length, elements);
    }

    /** Copies the elements sorted by comparator; the sort is stable. */
    public static ChannelGroup sortedCopy(Comparator comparator, Iterable elements) {
        Object[] array;
        if (elements instanceof Collection) {
            array = ((Collection) elements).toArray();
        } else {
            ImmutableListBuilder builder = builder();
            for (Object element : elements) {
                builder.add(element);
            }
            array = builder.build().toArray();
        }
        checkElements(array);
        Arrays.sort(array, comparator);
        return asImmutableList(array.length, array);
    }

    /** Wraps the first length slots of array without copying them. */
    public static ChannelGroup asImmutableList(int length, Object[] array) {
        return length == 0 ? EMPTY : new ChannelGroup(array, length);
    }

    public static ImmutableListBuilder builder() {
        return new ImmutableListBuilder();
    }

    private static Object[] checkElements(Object[] elements) {
        for (int i = 0; i < elements.length; i++) {
            Objects.requireNonNull(elements[i], "at index " + i);
        }
        return elements;
    }

    /** Copies the elements into destination from offset; returns the offset after the last. */
    public int copyInto(int offset, Object[] destination) {
        int size = size();
        for (int i = 0; i < size; i++) {
            destination[offset + i] = get(i);
        }
        return offset + size;
    }

    /** True when this list is a view over part of a larger structure. */
    public boolean isPartialView() {
        return false;
    }

    @Override
    public ImmutableListIterator iterator() {
        return listIterator(0);
    }

    @Override
    public ImmutableListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public ImmutableListIterator listIterator(int index) {
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size());
        }
        return new ImmutableListIterator(this, index);
    }

    @Override
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }
}
