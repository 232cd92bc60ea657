package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Replacement for Okio's ByteString: an immutable sequence of bytes.
 */
public class ByteSequence {
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);

    public final byte[] data;
    /** Cached hash code; 0 means not computed yet. */
    public transient int hashCodeCache;

    public ByteSequence(byte[] data) {
        this.data = data;
    }

    public static ByteSequence encodeUtf8(String text) {
        return new ByteSequence(text.getBytes(StandardCharsets.UTF_8));
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int index) {
        return data[index];
    }

    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    /** True if byteCount bytes from offset here equal those from otherOffset in other. */
    public boolean rangeEquals(int offset, int otherOffset, int byteCount, byte[] other) {
        if (offset < 0 || offset > data.length - byteCount || otherOffset < 0
                || otherOffset > other.length - byteCount) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (data[offset + i] != other[otherOffset + i]) {
                return false;
            }
        }
        return true;
    }

    /** True if the first byteCount bytes of this equal the first byteCount bytes of prefix. */
    public boolean startsWith(ByteSequence prefix, int byteCount) {
        return prefix.rangeEquals(0, 0, byteCount, data);
    }

    /** Returns this with A-Z lowered, or this itself when there is nothing to lower. */
    public ByteSequence toAsciiLowercase() {
        byte[] lower = null;
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            if (b >= 'A' && b <= 'Z') {
                if (lower == null) {
                    lower = data.clone();
                }
                lower[i] = (byte) (b + ('a' - 'A'));
            }
        }
        return lower == null ? this : new ByteSequence(lower);
    }

    /** Appends the first byteCount bytes to buffer. */
    public void write(Buffer3 buffer, int byteCount) {
        buffer.write(data, 0, byteCount);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof ByteSequence && ((ByteSequence) obj).size() == data.length
                && ((ByteSequence) obj).rangeEquals(0, 0, data.length, data);
    }

    @Override
    public int hashCode() {
        int hash = hashCodeCache;
        if (hash == 0) {
            hash = Arrays.hashCode(data);
            hashCodeCache = hash;
        }
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder hex = new StringBuilder("[hex=");
        for (byte b : data) {
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return hex.append(']').toString();
    }
}
