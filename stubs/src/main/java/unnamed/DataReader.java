package unnamed;

import java.io.IOException;

/** Stand-in for the media3 DataReader: reads up to length bytes, -1 at the end of the data. */
public interface DataReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
