package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

/**
 * Stand-in for the media3 DefaultExtractorInput: reads a DataReader from a start position and keeps
 * peeked bytes in a buffer until they are read or skipped.
 */
public final class DefaultExtractorInput implements ExtractorInput {
    public final DataReader reader;
    public final long length;
    public long position;
    public byte[] peekBuffer = new byte[4096];
    public int peekLength;

    public DefaultExtractorInput(DataReader reader, long position, long length) {
        this.reader = reader;
        this.position = position;
        this.length = length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = fromPeekBuffer(buffer, offset, length);
        if (read == 0) {
            read = reader.read(buffer, offset, length);
            if (read == -1) {
                return -1;
            }
        }
        position += read;
        return read;
    }

    /**
     * Peeked bytes stay readable. An I/O failure here is rethrown unchecked, because sniffing
     * callers declare no checked exceptions.
     */
    @Override
    public boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        try {
            if (peekBuffer.length < length) {
                peekBuffer = Arrays.copyOf(peekBuffer, length);
            }
            while (peekLength < length) {
                int read = reader.read(peekBuffer, peekLength, length - peekLength);
                if (read == -1) {
                    if (allowEndOfInput) {
                        return false;
                    }
                    throw new EOFException();
                }
                peekLength += read;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.arraycopy(peekBuffer, 0, buffer, offset, length);
        return true;
    }

    /** Moves up to length peeked bytes into buffer and drops them from the peek buffer. */
    public int fromPeekBuffer(byte[] buffer, int offset, int length) {
        int count = Math.min(peekLength, length);
        if (count > 0) {
            System.arraycopy(peekBuffer, 0, buffer, offset, count);
            peekLength -= count;
            System.arraycopy(peekBuffer, count, peekBuffer, 0, peekLength);
        }
        return count;
    }

    @Override
    public long getPosition() {
        return position;
    }
}
