/*
 * Immutable pairing of a Segment with start and end times; the constructor does not check their
 * order.
 */
package unnamed;

public final class TimeRange {

    public TimeRange(Segment segment, long startUs, long endUs) {
        this.segment = segment;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    public final Segment segment;

    public final long startUs;

    public final long endUs;
}
