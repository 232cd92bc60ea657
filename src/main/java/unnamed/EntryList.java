package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

/**
 * Read-only list view of the map's entries; get builds a new entry object on every call.
 */
public final class EntryList extends tu {
    public final ma0 map;

    public EntryList(ma0 mapView) {
        super();
        this.map = mapView;
    }

    @Override
    public int size() {
        ma0 mapView = this.map;
        int size = mapView.l;
        return size;
    }

    @Override
    public boolean f() {

        return true;
    }

    @Override
    public Object get(int index) {
        ma0 mapView = this.map;

        // The index must be below l, the map's entry count.
        MathUtils.checkIndex(index, mapView.l);
        // Keys and values alternate in the backing array
        int keyIndex = index << 1;

        Object[] entries = mapView.k;
        Object key = entries[keyIndex];
        // A null key or value throws instead of producing an entry.
        Objects.requireNonNull(key);

        // Entry i uses slots 2i and 2i+1, so index 3 reads slots 6 and 7.
        int valueIndex = keyIndex + 1;
        Object value = entries[valueIndex];
        Objects.requireNonNull(value);

        // The entry is immutable, so the map cannot be changed through it.
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }
}
