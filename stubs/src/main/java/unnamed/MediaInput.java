package unnamed;

import java.io.EOFException;

/** Stand-in for the media3 ExtractorInput as the Ogg reader uses it: peek, read and skip bytes. */
public interface MediaInput {
    boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws EOFException;

    void readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws EOFException;

    void skipFully(int length, boolean allowEndOfInput) throws EOFException;

    void resetPeekPosition();

    long getPosition();
}
