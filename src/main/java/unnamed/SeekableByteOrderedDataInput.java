/*
 * Adds backward seeking to ByteOrderedDataInput by marking the stream at construction and, for a
 * target behind the current offset, resetting to that mark and skipping forward again.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Seekable reading of an {@link InputStream}; the stream must support mark/reset.
 */

public final class SeekableByteOrderedDataInput extends ByteOrderedDataInput {

    public SeekableByteOrderedDataInput(byte[] data) {
        super(data);
        this.input.mark(Integer.MAX_VALUE);
    }

    public SeekableByteOrderedDataInput(InputStream inputStream)  {
        super(inputStream);
        // Without mark support the constructor logs an error and throws instead of building an
        // instance.
        if (inputStream.markSupported()) {
            this.input.mark(Integer.MAX_VALUE);
        } else {
            String str = "Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset";
            Logger2.logError(str);
            throw null;
        }
    }

    public final void seekTo(long j) throws IOException {
        long skipOffset;
        // At offset 100, seekTo(40) resets and skips 40 bytes, while seekTo(150) just skips 50.
        if (this.offset > j) {
            this.offset = 0;
            this.input.reset();
            skipOffset = j;
        } else {
            skipOffset = j - (long) this.offset;
        }
        this.skipBytes((int) skipOffset);
    }
}
