package unnamed;

import java.nio.ByteBuffer;

/** Stand-in for the media3 DecoderInputBuffer: sample data, its time and its buffer flags. */
public class InputBuffer {
    public ByteBuffer data;
    public long timeUs;
    public int flags;

    /** Flag 4 is the end-of-stream flag. */
    public final boolean isEndOfStream() {
        return (flags & 4) == 4;
    }
}
