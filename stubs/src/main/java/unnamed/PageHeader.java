package unnamed;

import java.io.EOFException;

/**
 * Stand-in for the media3 OggPageHeader: finds the next "OggS" capture pattern and peeks the 27-byte
 * page header and its lacing values. Peeks run on from the last peek until resetPeekPosition.
 */
public final class PageHeader {
    public int revision;
    public int type;
    public long granulePosition;
    public int pageSegmentCount;
    public int headerSize;
    public int bodySize;
    public final int[] laceValues = new int[255];
    public final byte[] scratch = new byte[255];

    /** Skips bytes until the input stands on "OggS"; false at the end of input or at limit (-1: none). */
    public boolean skipToNextPage(MediaInput input, long limit) {
        try {
            while (limit == -1L || input.getPosition() + 4 < limit) {
                boolean peeked = input.peekFully(scratch, 0, 4, true);
                input.resetPeekPosition();
                if (!peeked) {
                    return false;
                }
                if (scratch[0] == 'O' && scratch[1] == 'g' && scratch[2] == 'g' && scratch[3] == 'S') {
                    return true;
                }
                input.skipFully(1, false);
            }
        } catch (EOFException e) {
            return false;
        }
        return false;
    }

    /**
     * Peeks the page header at the input's position. With quiet set a bad or missing header gives
     * false, otherwise it throws.
     */
    public boolean populate(MediaInput input, boolean quiet) throws ContainerParseException {
        revision = 0;
        type = 0;
        granulePosition = 0L;
        pageSegmentCount = 0;
        headerSize = 0;
        bodySize = 0;
        try {
            if (!input.peekFully(scratch, 0, 27, quiet)) {
                return false;
            }
            if (scratch[0] != 'O' || scratch[1] != 'g' || scratch[2] != 'g' || scratch[3] != 'S' || scratch[4] != 0) {
                if (quiet) {
                    return false;
                }
                throw new ContainerParseException("unsupported bit stream revision");
            }
            revision = scratch[4];
            type = scratch[5] & 0xFF;
            for (int i = 13; i >= 6; i--) {
                granulePosition = (granulePosition << 8) | (scratch[i] & 0xFF);
            }
            pageSegmentCount = scratch[26] & 0xFF;
            headerSize = 27 + pageSegmentCount;
            if (!input.peekFully(scratch, 0, pageSegmentCount, quiet)) {
                return false;
            }
        } catch (EOFException e) {
            if (quiet) {
                return false;
            }
            throw new ContainerParseException("truncated Ogg page header");
        }
        for (int i = 0; i < pageSegmentCount; i++) {
            laceValues[i] = scratch[i] & 0xFF;
            bodySize += laceValues[i];
        }
        return true;
    }
}
