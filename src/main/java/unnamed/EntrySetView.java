/*
 * Presents the entries of an ImmutableMap as a read-only set over an entry array and a fixed
 * length. Iteration, array copying and the list form all go through the EntryList that
 * createAsList builds. Membership is answered by looking the key up in the backing map instead of
 * scanning the array.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends AbstractImmutableSet {
    public final transient int length;
    public final transient ImmutableMap map;
    public final transient Object[] entries;

    public EntrySetView(ImmutableMap rawWithEntries, Object[] objArr, int i) {
        this.map = rawWithEntries;
        this.entries = objArr;
        this.length = i;
    }

    @Override
    public final int copyIntoArray(int i, Object[] objArr) {
        return asList().copyInto(i, objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        // An entry counts only if its value is non-null and equals the map's value for its key. An
        // entry with a null value is therefore never contained, and neither is any object that is
        // not a Map.Entry.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isPartialView() {
        // Returns true because the entries array and the map are handed in by the constructor, so
        // the set does not own its storage.
        return true;
    }

    @Override
    public final UnmodifiableIterator unmodifiableIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public final ImmutableList createAsList() {
        return new EntryList(this);
    }

    @Override
    public final int size() {
        // The length is fixed when the set is built and is not recomputed from the array.
        return this.length;
    }
}
