/*
 * Implements an immutable set that keeps its elements twice. They sit in order in `elements`,
 * which is used for iteration, copying and asList. They also sit in an open-addressing `table`
 * that contains probes, indexing it with mask. The hash code is stored as given, not computed
 * here. EMPTY uses one zero-length array for both roles.
 */
package unnamed;

import java.util.Iterator;

public final class RegularImmutableSet extends AbstractImmutableSet {
    public static final Object[] EMPTY_ARRAY;
    public static final RegularImmutableSet EMPTY;
    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient Object[] table;
    public final transient int mask;
    public final transient int size;

    static {
        Object[] emptyArray = new Object[0];
        EMPTY_ARRAY = emptyArray;
        EMPTY = new RegularImmutableSet(0, 0, 0, emptyArray, emptyArray);
    }

    public RegularImmutableSet(int hashCode, int mask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public boolean contains(Object obj) {
        Object[] table = this.table;
        // Null is never contained. An empty table returns false without probing, so the mask is
        // never applied to a zero-length array.
        if (obj == null || table.length == 0) {
            return false;
        }
        // Open addressing: probe consecutive slots until the element or an empty slot is found.
        for (int smear = HttpUtils.smear(obj);; smear++) {
            // For example, with smear 13 and mask 7, probing starts at slot 5, then 6, 7, 0 and so
            // on. The table must keep at least one null slot, or a miss would never end.
            Object candidate = table[this.mask & smear];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(obj)) {
                return true;
            }
        }
    }

    @Override
    public int copyIntoArray(int offset, Object[] destination) {
        int size = this.size;
        // The first size elements are copied to destination starting at offset, and the next free
        // index is returned. For example, offset 2 with size 3 returns 5.
        System.arraycopy(this.elements, 0, destination, offset, size);
        return offset + size;
    }

    @Override
    public int hashCode() {
        return this.hashCode;
    }

    @Override
    public UnmodifiableIterator unmodifiableIterator() {
        // Iteration goes through asList over elements, so it follows array order, not table order.
        return asList().listIterator(0);
    }

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public Object[] internalArray() {
        return this.elements;
    }

    @Override
    public int internalArrayStart() {
        return 0;
    }

    @Override
    public int internalArrayEnd() {
        return this.size;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public ImmutableList createAsList() {
        return ImmutableList.asImmutableList(this.size, this.elements);
    }
}
