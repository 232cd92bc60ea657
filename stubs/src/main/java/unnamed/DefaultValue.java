package unnamed;

import java.util.AbstractList;

/**
 * Stand-in for the empty Guava ImmutableList an inlined media3 MediaItem.Builder holds for its
 * stream keys: a list with no elements.
 */
public final class DefaultValue extends AbstractList<Object> {
    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
    }

    @Override
    public int size() {
        return 0;
    }
}
