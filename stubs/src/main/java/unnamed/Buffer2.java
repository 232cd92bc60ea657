package unnamed;

import java.util.Arrays;

/** Stand-in for the media3 Allocation: a byte array that the allocator hands out and takes back. */
public class Buffer2 extends PooledBuffer {
    public final byte[] data;

    public Buffer2(int size) {
        this.data = new byte[size];
    }

    @Override
    public void clear() {
        Arrays.fill(data, (byte) 0);
    }
}
