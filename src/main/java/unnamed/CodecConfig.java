/*
 * Holds a codec setup: a numeric type, name, raw payload and read-only entries; blockSize derives
 * a size from the type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CodecConfig {

    public final short type;
    public final String name;
    public final byte[] payload;
    public final List entries;

    /**
     * The first argument is ignored; type is narrowed to short, so values outside its range wrap.
     */
    public CodecConfig(int unused, String name, int type, ArrayList entries, byte[] payload) {
        this.type = (short) type;
        // A null list becomes an empty one; otherwise the caller's list is wrapped in an
        // unmodifiable view, not copied.
        this.entries = entries != null ? Collections.unmodifiableList(entries) : Collections.emptyList();
        this.payload = payload;
        this.name = name;
    }

    /** Returns 2048 for type 2, 512 for type 3 and 0 otherwise. */
    public final int blockSize() {
        short s = type;
        int i = 512;
        if (s == 2) {
            i = 2048;
        } else if (s != 3) {
            i = 0;
        }
        return i;
    }
}
