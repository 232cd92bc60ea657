/*
 * Holds a mode byte, an untyped item list and a start/end pair; a new batch starts at mode 5, with
 * no items and both ends at 0.
 */
package unnamed;

import java.util.ArrayList;

public final class Batch {
    public byte mode;
    public final ArrayList items;
    public long start;
    public long end;

    public Batch() {
        this.items = new ArrayList<>();
        this.mode = 5;
        this.start = 0L;
        this.end = 0L;
    }
}
