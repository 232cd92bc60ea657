package unnamed;

/** Stand-in for the media3 ParsableBitArray: reads bit fields, most significant bit first. */
public final class BitReader {
    public final byte[] data;
    public final int limit;
    public int bitPosition;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public boolean readBit() {
        int value = data[bitPosition >> 3] >> (7 - (bitPosition & 7)) & 1;
        bitPosition++;
        return value == 1;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 1) | (readBit() ? 1 : 0);
        }
        return value;
    }

    public void skipBits(int count) {
        bitPosition += count;
    }

    /** Reads an unsigned Exp-Golomb code: leading zeros, a one, then as many value bits. */
    public int readUnsignedExpGolomb() {
        int zeros = 0;
        while (!readBit()) {
            zeros++;
        }
        return (1 << zeros) - 1 + (zeros > 0 ? readBits(zeros) : 0);
    }

    public int readSignedExpGolomb() {
        int code = readUnsignedExpGolomb();
        return (code % 2 == 0 ? -1 : 1) * ((code + 1) / 2);
    }
}
