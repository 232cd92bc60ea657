/*
 * Opens the source on the first read and closes it once; unlike media3, a read after close is not
 * refused by a state check.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the media3 DataSourceInputStream: reads a source as a stream, opening it on first use. */
public final class SpecInputStream extends InputStream {
    public final ByteSource source;
    public final SourceSpec spec;
    public final byte[] single = new byte[1];
    public boolean opened;
    public boolean closed;

    public SpecInputStream(ByteSource source, SourceSpec spec) {
        this.source = source;
        this.spec = spec;
    }

    public void openIfNeeded() throws IOException {
        if (!opened) {
            source.open(spec);
            opened = true;
        }
    }

    @Override
    public int read() throws IOException {
        int read = read(single, 0, 1);
        return read == -1 ? -1 : single[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        openIfNeeded();
        return source.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            source.close();
            closed = true;
        }
    }
}
