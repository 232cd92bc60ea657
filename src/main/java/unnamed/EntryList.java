/*
 * Presents the entries of an EntrySetView as a read-only indexed list, building each key-value
 * entry on demand from the view's flat entries array.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryList extends ImmutableList {
    public final EntrySetView map;

    public EntryList(EntrySetView mapView) {
        super();
        this.map = mapView;
    }

    @Override
    public int size() {
        EntrySetView mapView = this.map;
        int size = mapView.length;
        return size;
    }

    /**
     * Reports the list as a view over storage owned by the map rather than a copy of its own.
     */
    @Override
    public boolean isPartialView() {

        return true;
    }

    /**
     * For index 3 the key is entries[6] and the value is entries[7]; a null in either slot throws
     * NullPointerException.
     */
    @Override
    public Object get(int index) {
        EntrySetView mapView = this.map;

        // The index must be below length, the map's entry count.
        MathUtils.checkIndex(index, mapView.length);
        // Keys and values alternate in the backing array
        int keyIndex = index << 1;

        Object[] entries = mapView.entries;
        Object key = entries[keyIndex];
        Objects.requireNonNull(key);

        int valueIndex = keyIndex + 1;
        Object value = entries[valueIndex];
        Objects.requireNonNull(value);

        return new AbstractMap.SimpleImmutableEntry(key, value);
    }
}
