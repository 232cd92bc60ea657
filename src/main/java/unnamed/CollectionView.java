/*
 * Presents the values of one backing map as a collection, so callers can clear, search, iterate,
 * shrink and size it without handling keys. The kind is fixed at construction, and each method
 * casts source to match. Where no case applies, AbstractCollection's defaults run, and those call
 * back into this class's iterator() and size().
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Values view over one of three map types chosen by kind: 0 a MultiMap, 1 a BackingMap, any other
 * kind a DelegatingMap. Every operation switches on kind, so a new kind needs a case in each
 * method.
 */
public final class CollectionView extends AbstractCollection {
    public final byte kind;
    public final Object source;

    /**
     * This constructor always selects kind 2, the DelegatingMap case.
     */
    public CollectionView(DelegatingMap map) {
        super();
        this.kind = (byte) 2;
        this.source = map;
    }

    @Override
    public final void clear() {
        byte b = this.kind;
        Object obj = this.source;
        switch (b) {
            case 0:
                ((MultiMap) obj).clearAll();
                return;
            case 1:
                ((BackingMap) obj).clear();
                return;
            default:
                ((DelegatingMap) obj).clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        byte b = this.kind;
        Object src = this.source;
        switch (b) {
            case 0:
                // Kind 0 searches the collection stored under each key and stops at the first hit.
                for (Collection collection : (Collection<Collection>) ((MultiMap) src).asMap().values()) {
                    if (collection.contains(obj)) {
                        return true;
                    }
                }
                return false;
            case 2:
                return ((DelegatingMap) src).containsValue(obj);
            default:
                // Kind 1 has no shortcut, so AbstractCollection.contains walks iterator() and
                // compares each value in turn.
                return super.contains(obj);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.kind) {
            case 2:
                return ((DelegatingMap) this.source).isEmpty();
            default:
                // For kinds 0 and 1, AbstractCollection.isEmpty tests whether size() is 0.
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        byte b = this.kind;
        Object obj = this.source;
        switch (b) {
            case 0:
                return new MultiMapValueIterator((MultiMap) obj);
            case 1:
                BackingMap compactMap = (BackingMap) obj;
                Map backing = compactMap.delegate();
                // When BackingMap.delegate() returns a map, that map's values iterator is used.
                // Otherwise a MapIterator is built over the BackingMap with byte 2.
                return backing != null ? backing.values().iterator() : new MapIterator(compactMap, (byte) 2);
            default:
                return new EntryValueIterator(((DelegatingMap) obj).entrySet().iterator());
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 2:
                DelegatingMap map = (DelegatingMap) this.source;
                try {
                    // super.remove deletes through the iterator. If that iterator cannot remove,
                    // the fallback scans the entries and removes the key of the first matching
                    // value only, so any duplicates stay.
                    return super.remove(obj);
                } catch (UnsupportedOperationException e) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (AppUtils.equalsNullSafe(obj, entry.getValue())) {
                            map.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            default:
                return super.remove(obj);
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 2:
                DelegatingMap map = (DelegatingMap) this.source;
                try {
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException e) {
                    // Keys are gathered first and removed afterwards, so the entry set is not
                    // changed while it is being iterated.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    // Every entry whose value is in the collection is removed, and the result
                    // tells whether any key went.
                    return map.keySet().removeAll(hashSet);
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 2:
                DelegatingMap map = (DelegatingMap) this.source;
                try {
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException e) {
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    // Keeps only the entries whose value is in the collection, and returns whether
                    // any key was dropped.
                    return map.keySet().retainAll(hashSet);
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        byte b = this.kind;
        Object obj = this.source;
        switch (b) {
            case 0:
                // Kind 0 reports the cached totalSize rather than summing the value collections.
                return ((MultiMap) obj).totalSize;
            case 1:
                return ((BackingMap) obj).size();
            default:
                // Kind 2 reads the size of the DelegatingMap's delegate field directly.
                return ((DelegatingMap) obj).delegate.size();
        }
    }

    /**
     * The caller chooses the kind; source must be the map type that kind selects, or the casts
     * throw ClassCastException.
     */
    public CollectionView(Serializable serializable, byte b) {
        super();
        this.kind = b;
        this.source = serializable;
    }
}
