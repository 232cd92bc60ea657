package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

/** Stand-in for the media3 DataSource: opened for a spec, read in chunks, then closed. */
public interface ByteSource {
    long open(SourceSpec spec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    Uri getUri();

    Map headers();

    void addListener(TransferObserver observer);
}
