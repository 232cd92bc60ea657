/*
 * Counts the bytes read through upstream; unlike media3, open keeps no last URI or response
 * headers.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for the media3 StatsDataSource: wraps a source and counts the bytes read from it. */
public final class StatsDataSource implements DataReader, Closeable {
    public final DataSource upstream;
    public long bytesRead;

    public StatsDataSource(DataSource upstream) {
        this.upstream = upstream;
    }

    public long open(DataSpec spec) throws IOException {
        return upstream.open(spec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = upstream.read(buffer, offset, length);
        if (read != -1) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
