/*
 * Value object for a typed key region holding a type byte, offset, size and payload. Equality and
 * hashing cover all four, and the payload is compared by content.
 */
package unnamed;

import java.util.Arrays;

public final class DrmInitKey {
    public final int offset;
    public final byte typeId;
    public final int size;
    public final byte[] payload;

    public DrmInitKey(int typeId, int offset, int size, byte[] payload) {
        // Only the low eight bits of the type id survive, so 257 and 1 give equal keys.
        this.typeId = (byte) typeId;
        this.payload = payload;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DrmInitKey other = (DrmInitKey) obj;
        return typeId == other.typeId && offset == other.offset && size == other.size && Arrays.equals(payload, other.payload);
    }

    @Override
    public final int hashCode() {
        return (((Arrays.hashCode(payload) + (typeId * 31)) * 31) + offset) * 31 + size;
    }
}
