package androidx.media3.decoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.ReusableItem;
import unnamed.TrackMatcher;

/** Stand-in for the media3 SimpleDecoderOutputBuffer: decoded bytes (such as PCM audio) and their time. */
public class SimpleDecoderOutputBuffer extends ReusableItem {
    public ByteBuffer data;

    public SimpleDecoderOutputBuffer(TrackMatcher owner) {
        super(owner);
    }

    /** Readies data for size bytes at timeUs, and returns it. */
    public ByteBuffer init(long timeUs, int size) {
        this.timeUs = timeUs;
        if (data == null || data.capacity() < size) {
            data = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        }
        data.position(0);
        data.limit(size);
        return data;
    }

    @Override
    public void clear() {
        super.clear();
        if (data != null) data.clear();
    }
}
