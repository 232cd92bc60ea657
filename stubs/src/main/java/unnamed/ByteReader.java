package unnamed;

import java.util.Arrays;

/** Stand-in for the media3 ParsableByteArray: big-endian reads from a byte array up to limit. */
public final class ByteReader {
    /**
     * Unlike ParsableByteArray, this stub offers only big-endian reads, with no little-endian or
     * string reads.
     */
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader(int limit) {
        this(new byte[limit], limit);
    }

    public ByteReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    public void ensureCapacity(int capacity) {
        if (capacity > data.length) {
            data = Arrays.copyOf(data, capacity);
        }
    }

    public void setLimit(int limit) {
        AppUtils.assertCondition(limit >= 0 && limit <= data.length);
        this.limit = limit;
    }

    public void setPosition(int position) {
        AppUtils.assertCondition(position >= 0 && position <= limit);
        this.position = position;
    }

    public void skip(int count) {
        setPosition(position + count);
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }
}
