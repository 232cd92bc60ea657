/*
 * Adds to SeekMapBase the end of data, a time-to-offset lookup, a segment count and a start time.
 */
package unnamed;

public interface SeekMap extends SeekMapBase {
    long getDataEnd();

    long getOffsetForTime(long p0);

    int getSegmentCount();

    long getStartTimeUs();
}
