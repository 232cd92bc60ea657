package unnamed;

/** Stand-in for the media3 event dispatcher's target: window index and media period id. */
public final class Key {
    public final int id;
    public final MediaPeriodId tag;

    public Key(int id, MediaPeriodId tag) {
        this.id = id;
        this.tag = tag;
    }
}
