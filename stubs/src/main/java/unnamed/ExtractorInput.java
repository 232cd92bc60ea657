package unnamed;

import java.io.IOException;

/** Stand-in for the media3 ExtractorInput: a readable, peekable stream with a byte position. */
public interface ExtractorInput {
    int read(byte[] buffer, int offset, int length) throws IOException;

    boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException;

    long getPosition();
}
