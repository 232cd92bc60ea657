package unnamed;

import java.io.IOException;

/**
 * Stand-in for the media3 IcyDataSource: passes on the stream data and drops the ICY metadata block
 * that follows every interval bytes (one length byte, times 16 bytes of metadata).
 */
public final class IndexedSource implements DataReader {
    public final DataReader upstream;
    public final int interval;
    public final ProgressiveDownloader listener;
    public int bytesUntilMetadata;

    public IndexedSource(DataReader upstream, int interval, ProgressiveDownloader listener) {
        AppUtils.assertCondition(interval > 0);
        this.upstream = upstream;
        this.interval = interval;
        this.listener = listener;
        this.bytesUntilMetadata = interval;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (bytesUntilMetadata == 0) {
            if (!skipMetadata()) {
                return -1;
            }
            bytesUntilMetadata = interval;
        }
        int read = upstream.read(buffer, offset, Math.min(bytesUntilMetadata, length));
        if (read != -1) {
            bytesUntilMetadata -= read;
        }
        return read;
    }

    /** Reads the length byte and skips the metadata it announces; false at the end of the stream. */
    public boolean skipMetadata() throws IOException {
        byte[] one = new byte[1];
        if (upstream.read(one, 0, 1) == -1) {
            return false;
        }
        int remaining = (one[0] & 0xFF) << 4;
        byte[] skip = new byte[Math.max(remaining, 1)];
        while (remaining > 0) {
            int read = upstream.read(skip, 0, remaining);
            if (read == -1) {
                return false;
            }
            remaining -= read;
        }
        return true;
    }
}
