/*
 * Seek map that converts between two parallel arrays by linear interpolation between neighbouring
 * entries. The first array serves as keys in one direction and the second array in the other.
 * Every position is reported as seekable, and getSeekPoints returns the same point twice.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatingSeekMap implements SeekMap {

    public final long[] timesUs;
    public final long[] positions;
    public final long durationUs;

    public InterpolatingSeekMap(long j, long[] jArr, long[] jArr2) {
        this.timesUs = jArr;
        this.positions = jArr2;
        // A duration of one above Long.MIN_VALUE is replaced by the last entry of jArr2, converted
        // with msToUs.
        if (j == -9223372036854775807L) {
            j = Constants.msToUs(jArr2[jArr2.length - 1]);
        }
        this.durationUs = j;
    }

    /**
     * jArr must be sorted for the floor search. Example: keys {0, 1000}, values {0, 500} and j =
     * 400 give d = 0.4 and return (400, 200). Past the last key, the last pair itself is returned,
     * not j. Equal neighbouring keys return the left value, which avoids a division by zero.
     */
    public static Pair interpolate(long j, long[] jArr, long[] jArr2) {
        long j2;
        int binarySearchFloor = Constants.binarySearchFloor(jArr, j, true);
        long j3 = jArr[binarySearchFloor];
        long j4 = jArr2[binarySearchFloor];
        int i = binarySearchFloor + 1;
        if (i == jArr.length) {
            return Pair.create(Long.valueOf(j3), Long.valueOf(j4));
        } else {
            long j5 = jArr[i];
            if (j5 == j3) {
                j2 = j4;
            } else {
                double d = ((double) j - j3) / (j5 - j3);
                long j6 = jArr2[i];
                j2 = ((long) (d * (j6 - j4))) + j4;
            }
        }
        return Pair.create(Long.valueOf(j), Long.valueOf(j2));
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public long getOffsetForTime(long j) {
        return Constants.msToUs(((Long) interpolate(j, this.timesUs, this.positions).second).longValue());
    }

    @Override
    public ObjectPair getSeekPoints(long j) {
        // The time is clamped to [0, durationUs] and converted to ms, then looked up with
        // positions as keys and timesUs as values, the reverse of getOffsetForTime.
        Pair interpolate = interpolate(Constants.usToMs(Constants.clamp(j, 0L, this.durationUs)), this.positions, this.timesUs);
        SeekPoint seekPoint = new SeekPoint(Constants.msToUs(((Long) interpolate.first).longValue()), ((Long) interpolate.second).longValue());
        return new ObjectPair(seekPoint, seekPoint);
    }

    @Override
    public int getSegmentCount() {
        return -2147483647;
    }

    @Override
    public long getStartTimeUs() {
        return 0L;
    }

    @Override
    public long getDataEnd() {
        return -1L;
    }
}
