/*
 * Immutable record linking an index and a time value to the MediaTimeline they belong to.
 */
package unnamed;

public final class IndexedPosition {

    public final MediaTimeline owner;

    public final int index;

    public final long timeUs;

    public IndexedPosition(MediaTimeline owner, int index, long timeUs) {
        this.owner = owner;
        this.index = index;
        this.timeUs = timeUs;
    }

}
