package unnamed;

import java.nio.ByteBuffer;

/**
 * Stand-in for the media3 DecoderInputBuffer: the encoded sample (data up to its limit), its time
 * and format. Mode 0 refuses to grow the data, 1 grows it on the heap, 2 grows it as direct memory.
 */
public class DecoderInputBuffer {
    public final int bufferReplacementMode;
    public final int paddingSize;
    public ByteBuffer data;
    public long timeUs;
    public Format format;

    public DecoderInputBuffer(int bufferReplacementMode, int paddingSize) {
        this.bufferReplacementMode = bufferReplacementMode;
        this.paddingSize = paddingSize;
    }

    /** Makes room for length more bytes, keeping what was written. */
    public void ensureSpaceForWrite(int length) {
        int needed = length + paddingSize;
        if (data == null) {
            data = allocate(needed);
            return;
        }
        int position = data.position();
        if (data.capacity() >= position + needed) return;
        ByteBuffer grown = allocate(position + needed);
        data.flip();
        grown.put(data);
        data = grown;
    }

    private ByteBuffer allocate(int size) {
        if (bufferReplacementMode == 1) return ByteBuffer.allocate(size);
        if (bufferReplacementMode == 2) return ByteBuffer.allocateDirect(size);
        int current = data == null ? 0 : data.capacity();
        throw new IllegalStateException("Buffer too small (" + current + " < " + size + ")");
    }

    public void clear() {
        if (data != null) data.clear();
        timeUs = 0;
    }
}
