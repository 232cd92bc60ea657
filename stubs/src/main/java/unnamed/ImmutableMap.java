package unnamed;

import java.util.AbstractMap;
import java.util.Objects;
import java.util.Set;

/**
 * Replacement for Guava's RegularImmutableMap: an unchangeable map whose keys and values alternate
 * in one array (key i at 2i, its value at 2i + 1), in insertion order.
 */
public final class ImmutableMap extends AbstractMap {
    public final transient Object[] alternatingKeysAndValues;
    public final transient int size;

    /** Builds from alternating keys and values; keys must be distinct and nothing null. */
    public ImmutableMap(Object[] alternatingKeysAndValues, int size) {
        for (int i = 0; i < 2 * size; i++) {
            Objects.requireNonNull(alternatingKeysAndValues[i]);
        }
        this.alternatingKeysAndValues = alternatingKeysAndValues;
        this.size = size;
    }

    @Override
    public Object get(Object key) {
        if (key == null) {
            return null;
        }
        for (int i = 0; i < size; i++) {
            if (key.equals(alternatingKeysAndValues[2 * i])) {
                return alternatingKeysAndValues[2 * i + 1];
            }
        }
        return null;
    }

    @Override
    public boolean containsKey(Object key) {
        return get(key) != null;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Set entrySet() {
        return new EntrySetView(this, alternatingKeysAndValues, size);
    }
}
