/*
 * Rebuilds packets from a paged container stream by reading each page header and appending its
 * lacing segments to one growable payload buffer. readPacket keeps the segment index between
 * calls, so a packet that spans pages carries on into the next page. readSegmentLength adds up a
 * run of 255-valued lace entries into one length.
 */
package unnamed;

import java.io.EOFException;

public final class OggPacketReader {

    public final PageHeader pageHeader = new PageHeader();
    /**
     * 65025 is 255 segments of 255 bytes, the most one page can carry; ensureCapacity grows the
     * buffer when a packet spans pages.
     */
    public final ByteReader payload = new ByteReader(new byte[65025], 0);
    /**
     * -1 means no page is loaded, so the next loop pass reads a page header first.
     */
    public int segmentIndex = -1;
    public int segmentOffset;
    public boolean packetComplete;

    public OggPacketReader() {
    }

    public final boolean readPacket(MediaInput input) throws ContainerParseException {
        Checks.checkState(input != null);
        // The last call returned a whole packet, so the buffer is emptied before the next one is
        // gathered.
        if (packetComplete) {
            packetComplete = false;
            payload.reset(0);
        }
        while (!packetComplete) {
            if (segmentIndex < 0) {
                if (!pageHeader.skipToNextPage(input, -1L) || !pageHeader.populate(input, true)) {
                    return false;
                }
                int segmentOffset = 0;
                int bytesToSkip = pageHeader.headerSize;
                // If the page continues a packet but no partial data is held, the continued
                // segments are skipped along with the header, and reading starts after them.
                if ((pageHeader.type & 1) == 1 && payload.limit == 0) {
                    bytesToSkip += readSegmentLength(0);
                    segmentOffset += this.segmentOffset;
                }
                try {
                    input.skipFully(bytesToSkip, false);
                } catch (EOFException e) {
                    return false;
                }
                segmentIndex = segmentOffset;
            }
            int size = readSegmentLength(segmentIndex);
            // readSegmentLength left segmentOffset at the number of lace entries it used, so this
            // is the index just after the run.
            int segmentIndex = this.segmentIndex + this.segmentOffset;
            if (size > 0) {
                ByteReader payload = this.payload;
                payload.ensureCapacity(payload.limit + size);
                ByteReader payload2 = this.payload;
                try {
                    input.readFully(payload2.data, payload2.limit, size, false);
                } catch (EOFException e2) {
                    return false;
                }
                ByteReader payload3 = this.payload;
                payload3.setLimit(payload3.limit + size);
                // A lacing value below 255 ends the packet.
                this.packetComplete = pageHeader.laceValues[segmentIndex - 1] != 255;
            }
            if (segmentIndex == pageHeader.pageSegmentCount) {
                segmentIndex = -1;
            }
            this.segmentIndex = segmentIndex;
        }
        return true;
    }

    /**
     * Example: lace values 255, 255, 10 from index 0 give 520 and leave segmentOffset at 3; a run
     * that reaches pageSegmentCount stops there.
     */
    public final int readSegmentLength(int segmentIndex) {
        int segmentLength = 0;
        segmentOffset = 0;
        int length;
        do {
            int offset = segmentIndex + segmentOffset;
            PageHeader pageHeader = this.pageHeader;
            if (offset >= pageHeader.pageSegmentCount) {
                break;
            }
            int[] iArr = pageHeader.laceValues;
            int i = segmentOffset;
            segmentOffset = i + 1;
            length = iArr[segmentIndex + i];
            segmentLength += length;
        } while (length == 255);
        return segmentLength;
    }
}
