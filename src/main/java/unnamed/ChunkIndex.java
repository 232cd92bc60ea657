/*
 * Maps a playback time to byte offsets using a chunk table kept as parallel arrays, where one
 * index addresses the size, offset, start time and duration of one chunk. The constructor works
 * out the total duration from the last chunk. getSeekPoints binary-searches the start times and
 * returns one or two neighbouring chunk starts. The arrays are stored as passed in, so callers
 * must give them equal lengths.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex implements SeekMapBase {
    public final long[] durationsUs;
    public final long durationUs;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] timesUs;
    public final int length;

    public final String toString() {
        final String arrays = Arrays.toString(this.sizes);
        final String arrays2 = Arrays.toString(this.offsets);
        final String arrays3 = Arrays.toString(this.timesUs);
        final String arrays4 = Arrays.toString(this.durationsUs);
        final StringBuilder sb = new StringBuilder();
        sb.append("ChunkIndex(length=");
        sb.append(this.length);
        sb.append(", sizes=");
        sb.append(arrays);
        sb.append(", offsets=");
        sb.append(arrays2);
        sb.append(", timeUs=");
        sb.append(arrays3);
        sb.append(", durationsUs=");
        sb.append(arrays4);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final ObjectPair getSeekPoints(final long n) {
        final int binarySearch = Constants.binarySearch(this.timesUs, n, true);
        final long timeUs = this.timesUs[binarySearch];
        final SeekPoint seekPoint = new SeekPoint(timeUs, this.offsets[binarySearch]);
        // A second point is added only when the time falls after the found chunk's start and a
        // later chunk exists. For example, with timesUs {0, 1000, 2000} and n = 1500 landing on
        // index 1, the pair is (1000, 2000). An exact hit, or a hit on the last chunk, returns the
        // same point twice.
        if (timeUs < n && binarySearch != this.length - 1) {
            final int n2 = binarySearch + 1;
            return new ObjectPair(seekPoint, new SeekPoint(this.timesUs[n2], this.offsets[n2]));
        }
        return new ObjectPair(seekPoint, seekPoint);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    public ChunkIndex(final int[] sizes, final long[] offsets, final long[] durationsUs, final long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        // The chunk count comes from sizes alone; the other arrays are indexed up to it.
        this.length = sizes.length;
        // The total is the last chunk's start plus its duration, e.g. 2000 + 500 = 2500. An empty
        // table gives 0.
        if (this.length > 0) {
            final int n = this.length - 1;
            this.durationUs = durationsUs[n] + timesUs[n];
        }
        else {
            this.durationUs = 0L;
        }
    }
}
