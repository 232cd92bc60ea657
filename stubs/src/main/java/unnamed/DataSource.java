package unnamed;

import java.util.Map;

/** Stand-in for the media3 DataSource as the progressive loader sees it; headers are the response's. */
public interface DataSource extends ByteSource, DataReader {
    default Map getResponseHeaders() {
        return headers();
    }
}
