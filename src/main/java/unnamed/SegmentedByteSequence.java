/*
 * A byte sequence stored as several arrays instead of one. Each logical byte is located through
 * the directory, which maps positions to a segment and an offset inside it. Reads, comparisons,
 * hashing and writing to a Buffer3 all walk the segments in order without joining them. utf8,
 * toAsciiLowercase and toString first flatten the segments into one array. Take segments A, using
 * 3 bytes from position 2, and B, using 4 bytes from 0: the directory is [3, 7, 2, 0] and the size
 * is 7.
 */
package unnamed;

// The directory holds the cumulative end offset of each segment, followed by each segment's start position.
public final class SegmentedByteSequence extends ByteSequence {
    public final transient byte[][] segments;
    public final transient int[] directory;

    public SegmentedByteSequence(byte[][] bArr, int[] iArr) {
        // The base class holds only the empty data. Each override here reads the segments, so
        // inherited members that use the base bytes directly would see nothing.
        super(ByteSequence.EMPTY.data);
        this.segments = bArr;
        this.directory = iArr;
    }

    @Override
    public final int size() {
        // The size is the last cumulative end offset. With the directory [3, 7, 2, 0] that is 7,
        // so at least one segment is required.
        return this.directory[this.segments.length - 1];
    }

    @Override
    public final String utf8() {
        return new ByteSequence(segmentsToBytes()).utf8();
    }

    @Override
    public final byte[] toByteArray() {
        return segmentsToBytes();
    }

    @Override
    public final byte getByte(int i) {
        byte[][] bArr = this.segments;
        int length = bArr.length - 1;
        int[] iArr = this.directory;
        // The index must lie in 0 to size−1, checked against the last cumulative offset before any
        // segment is looked up.
        CloseUtils.checkOffsetAndCount((long) iArr[length], (long) i, 1L);
        int segment = ActivityThemeHelper.segmentIndex(this, i);
        // With the directory [3, 7, 2, 0], i = 1 lies in segment 0 and reads A[1 − 0 + 2] = A[3].
        // i = 4 lies in segment 1 and reads B[4 − 3 + 0] = B[1].
        return bArr[segment][(i - (segment == 0 ? 0 : iArr[segment - 1])) + iArr[bArr.length + segment]];
    }

    @Override
    public final boolean rangeEquals(int i, int i2, int i3, byte[] bArr) {
        bArr.getClass();
        // Out-of-range offsets or counts return false instead of throwing, for both this sequence
        // and the array.
        if (i < 0 || i > size() - i3 || i2 < 0 || i2 > bArr.length - i3) {
            return false;
        }
        int i4 = i3 + i;
        int segment = ActivityThemeHelper.segmentIndex(this, i);
        while (i < i4) {
            int i5 = 0;
            int i6 = segment == 0 ? 0 : this.directory[segment - 1];
            int[] iArr = this.directory;
            int i7 = iArr[segment] - i6;
            byte[][] bArr2 = this.segments;
            int i8 = iArr[bArr2.length + segment];
            // Each pass compares only up to the end of the current segment or the end of the
            // range, whichever comes first, then moves to the next segment.
            int min = Math.min(i4, i7 + i6) - i;
            int i9 = (i - i6) + i8;
            byte[] bArr3 = bArr2[segment];
            bArr3.getClass();
            while (true) {
                if (i5 >= min) {
                    i2 += min;
                    i += min;
                    break;
                } else if (bArr3[i5 + i9] != bArr[i5 + i2]) {
                    return false;
                } else {
                    i5++;
                }
            }
            segment++;
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            // Equal when the other object is any ByteSequence of the same size whose bytes all
            // match. A flat sequence and a segmented one with the same content are therefore
            // equal.
            if (!(obj instanceof ByteSequence) || ((ByteSequence) obj).size() != size() || !startsWith((ByteSequence) obj, size())) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final boolean startsWith(ByteSequence byteSequence, int i) {
        byteSequence.getClass();
        // A prefix longer than this sequence can never match. The walk below reaches only as many
        // segments as the prefix length needs.
        if (size() - i < 0) {
            return false;
        }
        int segment = ActivityThemeHelper.segmentIndex(this, 0);
        int i2 = 0;
        int i3 = 0;
        while (i2 < i) {
            int i4 = segment == 0 ? 0 : this.directory[segment - 1];
            int[] iArr = this.directory;
            int i5 = iArr[segment] - i4;
            byte[][] bArr = this.segments;
            int i6 = iArr[bArr.length + segment];
            int min = Math.min(i, i5 + i4) - i2;
            // The other sequence does the comparing. Its offset i3 moves forward by each compared
            // chunk while this side feeds one segment slice at a time.
            if (!byteSequence.rangeEquals(i3, (i2 - i4) + i6, min, bArr[segment])) {
                return false;
            }
            i3 += min;
            i2 += min;
            segment++;
        }
        return true;
    }

    @Override
    public final ByteSequence toAsciiLowercase() {
        return new ByteSequence(segmentsToBytes()).toAsciiLowercase();
    }

    @Override
    public final int hashCode() {
        int i = this.hashCodeCache;
        // A cached value of 0 counts as not yet computed, so content that hashes to 0 is rehashed
        // on every call.
        if (i != 0) {
            return i;
        }
        int i2 = 1;
        byte[][] bArr = this.segments;
        int length = bArr.length;
        int i3 = 0;
        int i4 = 0;
        while (i3 < length) {
            int[] iArr = this.directory;
            int i6 = iArr[length + i3];
            int i7 = iArr[i3];
            byte[] bArr2 = bArr[i3];
            int i8 = (i7 - i4) + i6;
            while (i6 < i8) {
                // Bytes are folded in logical order, starting from 1 and multiplying by 31 each
                // time. How the bytes are split into segments does not change the result.
                i2 = (i2 * 31) + bArr2[i6];
                i6++;
            }
            i3++;
            i4 = i7;
        }
        this.hashCodeCache = i2;
        return i2;
    }

    @Override
    public final void write(Buffer3 buffer, int i) {
        int segmentIndex = ActivityThemeHelper.segmentIndex(this, 0);
        int i2 = 0;
        while (i2 < i) {
            int i3 = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
            int[] iArr = this.directory;
            int i4 = iArr[segmentIndex] - i3;
            byte[][] bArr = this.segments;
            int i5 = iArr[bArr.length + segmentIndex];
            int min = Math.min(i, i4 + i3) - i2;
            int i6 = (i2 - i3) + i5;
            // Each new buffer segment covers the bytes from i6 to i6 + min of the current segment
            // array, so a prefix of i bytes may take several buffer segments.
            BufferSegment segment = new BufferSegment(bArr[segmentIndex], i6, i6 + min, true);
            BufferSegment head = buffer.head;
            // An empty buffer gets a one-element circular list. Otherwise the segment is pushed
            // after the tail, which is head.prev in the circular list.
            if (head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                BufferSegment tail = head.prev;
                tail.push(segment);
            }
            i2 += min;
            segmentIndex++;
        }
        // The buffer's size grows by exactly the number of bytes requested, matching the slices
        // appended above.
        buffer.size += (long) i;
    }

    public final byte[] segmentsToBytes() {
        byte[] bArr = new byte[size()];
        byte[][] bArr2 = this.segments;
        int length = bArr2.length;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (i < length) {
            int[] iArr = this.directory;
            int i4 = iArr[length + i];
            int i5 = iArr[i];
            // With the directory [3, 7, 2, 0], the loop copies A[2..5) into out[0..3) and then
            // B[0..4) into out[3..7).
            ArrayCopyUtils.copyInto(bArr2[i], bArr, i3, i4, (i5 - i2) + i4);
            i3 += i5 - i2;
            i++;
            i2 = i5;
        }
        return bArr;
    }

    @Override
    public final String toString() {
        return new ByteSequence(segmentsToBytes()).toString();
    }
}
