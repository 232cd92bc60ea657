/*
 * Seek map backed by two parallel arrays, one of segment timestamps in microseconds and one of
 * byte positions. A time is turned into an index by a binary search over the timestamps, and that
 * index reads both arrays. Duration, start time, data end and segment count are fixed at
 * construction.
 */
package unnamed;

public final class SegmentIndex implements SeekMap {
    public final long firstPositionUs;
    public final long durationUs;
    public final long[] timestampsUs;
    public final long[] positions;
    public final long lastPositionUs;
    public final int segmentCount;

    public SegmentIndex(long[] timestampsUs, long[] positions, long durationUs, long firstPositionUs, long lastPositionUs, int segmentCount) {
        this.timestampsUs = timestampsUs;
        this.positions = positions;
        this.durationUs = durationUs;
        this.firstPositionUs = firstPositionUs;
        this.lastPositionUs = lastPositionUs;
        this.segmentCount = segmentCount;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getOffsetForTime(long timeUs) {
        // The arrays must have equal length and ascending timestamps for the searched index to
        // address the matching position.
        return this.positions[Constants.binarySearchFloor(this.timestampsUs, timeUs, true)];
    }

    @Override
    public final ObjectPair getSeekPoints(long timeUs) {
        int index = Constants.binarySearchFloor(this.timestampsUs, timeUs, true);
        long pointTimeUs = this.timestampsUs[index];
        SeekPoint firstPoint = new SeekPoint(pointTimeUs, this.positions[index]);
        // A second, later point is added only when the matched timestamp lies strictly before the
        // request and a next entry exists. For example, with timestamps 0, 1000 and 2000 and index
        // 1 for 1500, the points are 1000 and 2000; an exact hit or the last entry yields the same
        // point twice.
        if (pointTimeUs < timeUs) {
            if (index != this.timestampsUs.length - 1) {
                int nextIndex = index + 1;
                return new ObjectPair(firstPoint, new SeekPoint(timestampsUs[nextIndex], positions[nextIndex]));
            } else {
                return new ObjectPair(firstPoint, firstPoint);
            }
        }
        return new ObjectPair(firstPoint, firstPoint);
    }

    @Override
    public final int getSegmentCount() {
        return this.segmentCount;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final long getStartTimeUs() {
        return this.firstPositionUs;
    }

    @Override
    public final long getDataEnd() {
        return this.lastPositionUs;
    }
}
