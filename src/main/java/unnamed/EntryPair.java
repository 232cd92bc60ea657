package unnamed;

/** A key and its value, copied out of a map so they can be used after its lock is released. */
public final class EntryPair {
    public final Object first;
    public final Object second;

    public EntryPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
