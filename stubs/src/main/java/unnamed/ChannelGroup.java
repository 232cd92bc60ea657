/*
 * Lists the array's first size slots; get checks indexes against size, not the array's length.
 */
package unnamed;

import java.util.Objects;

/**
 * Replacement for Guava's RegularImmutableList: an ImmutableList over the first size slots of an
 * array.
 */
public final class ChannelGroup extends ImmutableList {
    public static final ChannelGroup EMPTY = new ChannelGroup(new Object[0], 0);
    public static final ChannelGroup DEFAULT = EMPTY;

    public final transient Object[] array;
    public final transient int size;

    public ChannelGroup(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        Objects.checkIndex(index, size);
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int copyInto(int offset, Object[] destination) {
        System.arraycopy(array, 0, destination, offset, size);
        return offset + size;
    }

    @Override
    public Object[] toArray() {
        Object[] copy = new Object[size];
        System.arraycopy(array, 0, copy, 0, size);
        return copy;
    }
}
