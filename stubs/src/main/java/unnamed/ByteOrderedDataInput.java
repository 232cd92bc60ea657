package unnamed;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the ExifInterface ByteOrderedDataInputStream: a stream that counts its offset. */
public class ByteOrderedDataInput extends InputStream {
    /**
     * Unlike the ExifInterface class, this stub keeps no byte order and has no multi-byte or typed
     * reads.
     */
    public final InputStream input;
    public int offset;

    public ByteOrderedDataInput(byte[] data) {
        this(new ByteArrayInputStream(data));
    }

    public ByteOrderedDataInput(InputStream input) {
        this.input = input;
    }

    @Override
    public int read() throws IOException {
        int value = input.read();
        if (value != -1) {
            offset++;
        }
        return value;
    }

    /** Skips exactly count bytes, or throws EOFException when the stream ends first. */
    public int skipBytes(int count) throws IOException {
        int done = 0;
        while (done < count) {
            long skipped = input.skip(count - done);
            if (skipped <= 0) {
                if (input.read() == -1) {
                    offset += done;
                    throw new EOFException();
                }
                skipped = 1;
            }
            done += (int) skipped;
        }
        offset += done;
        return done;
    }
}
