/*
 * Reads a table of per-sample values from a box's data. It skips the first 12 bytes, takes the
 * field width from the low byte of an int, and then reads the entry count. readSample reads 8-bit
 * or 16-bit values directly. Any other width is read as 4-bit values, two per byte, high nibble
 * first.
 */
package unnamed;

public final class PcmSampleReader implements SampleReader {
    public final ByteReader bytes;
    public final int sampleSize;
    public final int sampleCount;
    public int nibbleCount;
    public short pendingNibbles;

    public PcmSampleReader(BoxReader boxReader) {
        this.bytes = boxReader.data;
        this.bytes.setPosition(12);
        // Only the low 8 bits of the int are used as the width, so 8, 16 or any other value
        // decides which branch readSample takes.
        this.sampleSize = this.bytes.readInt() & 0xff;
        this.sampleCount = this.bytes.readInt();
    }

    @Override
    public final int getSampleCount() {
        return this.sampleCount;
    }

    // Sizes vary per sample, so there is no fixed size.
    @Override
    public final int getFixedSize() {
        return -1;
    }

    @Override
    public final int readSample() {
        ByteReader bytes = this.bytes;
        if (this.sampleSize == 8) {
            return bytes.readUnsignedByte();
        } else if (this.sampleSize == 16) {
            return bytes.readUnsignedShort();
        } else {
            // An even nibbleCount reads a fresh byte and returns its high nibble, and the next
            // call returns its low nibble. For the byte 0xA3, the calls return 10 and then 3.
            if (this.nibbleCount++ % 2 == 0) {
                this.pendingNibbles = (short) bytes.readUnsignedByte();
                return (this.pendingNibbles & 240) >> 4;
            } else {
                return this.pendingNibbles & 15;
            }
        }
    }
}
