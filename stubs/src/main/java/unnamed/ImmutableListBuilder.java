package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Replacement for Guava's ImmutableList.Builder: collects elements, then build() returns them as
 * an immutable list.
 */
public final class ImmutableListBuilder {
    private Object[] contents = new Object[4];
    private int size;
    /** Set by build(): the array is shared with a built list and must be copied before adding. */
    private boolean shared;

    public ImmutableListBuilder add(Object element) {
        Objects.requireNonNull(element);
        if (size == contents.length || shared) {
            contents = Arrays.copyOf(contents, Math.max(contents.length, size + 1 + (size >> 1)));
            shared = false;
        }
        contents[size++] = element;
        return this;
    }

    public ChannelGroup build() {
        shared = true;
        return ImmutableList.asImmutableList(size, contents);
    }
}
