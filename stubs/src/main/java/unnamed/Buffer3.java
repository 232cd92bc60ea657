package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for Okio's Buffer: bytes held in a circular list of segments, written at the tail
 * and read from the head.
 */
public final class Buffer3 {
    public BufferSegment head;
    public long size;

    /** Returns a tail segment with room for at least minCapacity bytes. */
    private BufferSegment writableSegment(int minCapacity) {
        if (head == null) {
            BufferSegment segment = SegmentCache.take();
            segment.next = segment;
            segment.prev = segment;
            head = segment;
            return segment;
        }
        BufferSegment tail = head.prev;
        if (tail.limit + minCapacity > BufferSegment.SIZE || !tail.owner || tail.shared) {
            tail = tail.push(SegmentCache.take());
        }
        return tail;
    }

    public Buffer3 write(byte[] source, int offset, int byteCount) {
        int end = offset + byteCount;
        while (offset < end) {
            BufferSegment tail = writableSegment(1);
            int toCopy = Math.min(end - offset, BufferSegment.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, toCopy);
            tail.limit += toCopy;
            offset += toCopy;
        }
        size += byteCount;
        return this;
    }

    public Buffer3 writeByte(int b) {
        BufferSegment tail = writableSegment(1);
        tail.data[tail.limit++] = (byte) b;
        size++;
        return this;
    }

    public Buffer3 writeShort(int s) {
        writeByte(s >>> 8);
        return writeByte(s);
    }

    public Buffer3 writeUtf8(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        return write(bytes, 0, bytes.length);
    }

    /** Copies all remaining bytes of source into this buffer and returns their count. */
    public int write(ByteBuffer source) {
        int count = source.remaining();
        byte[] bytes = new byte[count];
        source.get(bytes);
        write(bytes, 0, count);
        return count;
    }

    /** Moves byteCount bytes from the head of source to the tail of this buffer. */
    public void write(long byteCount, Buffer3 source) {
        CloseUtils.checkOffsetAndCount(source.size, 0L, byteCount);
        while (byteCount > 0L) {
            BufferSegment segment = source.head;
            int toMove = (int) Math.min(byteCount, segment.limit - segment.pos);
            write(segment.data, segment.pos, toMove);
            segment.pos += toMove;
            source.size -= toMove;
            byteCount -= toMove;
            if (segment.pos == segment.limit) {
                source.head = segment.pop();
                SegmentCache.recycle(segment);
            }
        }
    }

    /** Removes byteCount bytes from the head and returns them. */
    public byte[] readByteArray(long byteCount) {
        CloseUtils.checkOffsetAndCount(size, 0L, byteCount);
        byte[] result = new byte[(int) byteCount];
        int offset = 0;
        while (offset < result.length) {
            BufferSegment segment = head;
            int toCopy = Math.min(result.length - offset, segment.limit - segment.pos);
            System.arraycopy(segment.data, segment.pos, result, offset, toCopy);
            segment.pos += toCopy;
            offset += toCopy;
            if (segment.pos == segment.limit) {
                head = segment.pop();
                SegmentCache.recycle(segment);
            }
        }
        size -= byteCount;
        return result;
    }

    public ByteSequence readByteString(long byteCount) {
        return new ByteSequence(readByteArray(byteCount));
    }
}
