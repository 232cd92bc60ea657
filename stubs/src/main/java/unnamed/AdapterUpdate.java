// Replacement for RecyclerView's adapter update record: type 1 added, 2 removed, 4 changed, 8 moved
// (for a move, start is the old position and count the new one).
package unnamed;

public final class AdapterUpdate {
    public final byte type;
    public final int start;
    public final int count;

    public AdapterUpdate(byte type, int start, int count) {
        this.type = type;
        this.start = start;
        this.count = count;
    }
}
