/*
 * Presents a map as a Set and chooses its behaviour by the kind byte: 0 gives an entry-set view
 * and 1 a key-set view of a BackingMap, while other kinds wrap a BackingSet. In the BackingMap
 * views, each method first asks delegate(). When that returns a map, the call is forwarded to its
 * entrySet or keySet. Otherwise the method works on the BackingMap's own index, key and value
 * arrays. Changes made through a view act on the backing map itself, so the view and the map
 * always agree.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapView extends AbstractSet {
    public final byte kind;
    public final Map map;

    @Override
    public final void clear() {
        final byte kind = this.kind;
        final Map map = this.map;
        switch (kind) {
            default: {
                // AbstractSet's clear removes elements one by one through this view's iterator.
                super.clear();
                return;
            }
            case 1: {
                ((BackingMap)this.map).clear();
                return;
            }
            case 0: {
                ((BackingMap)this.map).clear();
                return;
            }
        }
    }

    @Override
    public final boolean contains(final Object o) {
        final byte kind = this.kind;
        final Map map = this.map;
        switch (kind) {
            default: {
                // AbstractCollection.contains walks this view's iterator to find a match.
                return super.contains(o);
            }
            case 1: {
                return ((BackingMap)this.map).containsKey(o);
            }
            case 0: {
                final BackingMap backingMap = (BackingMap)this.map;
                final Map delegate = backingMap.delegate();
                boolean b;
                // With no delegate, only a Map.Entry can match. Its key must be found (indexOf is
                // not -1) and the stored value must equal the entry's value, with null allowed on
                // both sides. So an entry for key "a" with value 2 does not match a stored ("a",
                // 1).
                if (delegate != null) {
                    b = delegate.entrySet().contains(o);
                }
                else {
                    b = false;
                    if (o instanceof Map.Entry) {
                        final Map.Entry entry = (Map.Entry)o;
                        final int index = backingMap.indexOf(entry.getKey());
                        b = false;
                        if (index != -1) {
                            b = false;
                            if (AppUtils.equalsNullSafe(backingMap.valueAt(index), entry.getValue())) {
                                b = true;
                            }
                        }
                    }
                }
                return b;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        final byte kind = this.kind;
        final Map map = this.map;
        switch (kind) {
            default: {
                // For kinds other than 0 and 1, the map field must be a BackingSet; size reads its
                // size field directly.
                return new ViewIterator((BackingSet)map);
            }
            case 1: {
                final BackingMap backingMap = (BackingMap)map;
                final Map delegate = backingMap.delegate();
                if (delegate != null) {
                    return delegate.keySet().iterator();
                }
                // Without a delegate, the key view uses MapIterator mode 0 and the entry view uses
                // mode 1.
                return new MapIterator(backingMap, (byte)0);
            }
            case 0: {
                final BackingMap backingMap2 = (BackingMap)map;
                final Map delegate2 = backingMap2.delegate();
                if (delegate2 != null) {
                    return delegate2.entrySet().iterator();
                }
                return new MapIterator(backingMap2, (byte)1);
            }
        }
    }

    @Override
    public final boolean remove(final Object o) {
        final byte kind = this.kind;
        boolean b = false;
        final boolean b2 = false;
        final Map map = this.map;
        switch (kind) {
            default: {
                return super.remove(o);
            }
            case 1: {
                final BackingMap backingMap = (BackingMap)map;
                final Map delegate = backingMap.delegate();
                if (delegate != null) {
                    return delegate.keySet().remove(o);
                }
                b = b2;
                // This reports success only when removeKey returns something other than the ABSENT
                // marker.
                if (backingMap.removeKey(o) != BackingMap.ABSENT) {
                    b = true;
                }
                return b;
            }
            case 0: {
                final BackingMap backingMap2 = (BackingMap)map;
                final Map delegate2 = backingMap2.delegate();
                if (delegate2 != null) {
                    return delegate2.entrySet().remove(o);
                }
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                final Map.Entry entry = (Map.Entry)o;
                // When needsAllocation reports true, the arrays are not read and nothing is
                // removed.
                if (backingMap2.needsAllocation()) {
                    return false;
                }
                final int mask = backingMap2.mask();
                final Object key = entry.getKey();
                final Object value = entry.getValue();
                final Object table = backingMap2.table;
                Objects.requireNonNull(table);
                final int[] entries = backingMap2.entries;
                Objects.requireNonNull(entries);
                final Object[] keys = backingMap2.keys;
                Objects.requireNonNull(keys);
                final Object[] values = backingMap2.values;
                Objects.requireNonNull(values);
                // Both key and value must match, and -1 means no such entry. So a right key paired
                // with a different value is left in place.
                final int entryIndex = AppUtils.findEntryIndex(key, value, mask, table, entries, keys, values);
                if (entryIndex == -1) {
                    return false;
                }
                // After the entry's slot is removed, the size goes down by one and modCount is
                // advanced.
                backingMap2.removeEntry(entryIndex, mask);
                --backingMap2.size;
                backingMap2.modCount += 32;
                return true;
            }
        }
    }

    @Override
    public final int size() {
        final byte kind = this.kind;
        final Map map = this.map;
        switch (kind) {
            default: {
                return ((BackingSet)map).size;
            }
            case 1: {
                return ((BackingMap)map).size();
            }
            case 0: {
                return ((BackingMap)map).size();
            }
        }
    }

    public MapView(final Map map, final byte kind) {
        super();
        this.kind = kind;
        this.map = map;
    }
}
