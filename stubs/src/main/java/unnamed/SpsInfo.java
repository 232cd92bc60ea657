/*
 * Parses an H.264 SPS into profile, constraint flags, level, chroma format, luma bit depth,
 * cropped frame size and pixel aspect ratio; unlike media3's parser, the other fields it steps
 * past (parameter set id, chroma bit depth, frame-number and picture-order details, reference
 * frame count) are read and dropped, and parsing ends after the aspect ratio, so no later VUI
 * field is read.
 */
package unnamed;

/** Stand-in for the media3 NalUnitUtil.SpsData: what an H.264 sequence parameter set tells. */
public final class SpsInfo {
    public int profile;
    public int constraints;
    public int level;
    public int chromaFormat;
    public int bitDepth;
    public int width;
    public int height;
    public int cropLeft;
    public int cropRight;
    public int cropTop;
    public int cropBottom;
    public float pixelAspectRatio = 1.0f;

    /** Aspect ratios of aspect_ratio_idc 1 to 16 (width / height). */
    public static final float[] ASPECT_RATIOS = {1f, 12f / 11f, 10f / 11f, 16f / 11f, 40f / 33f, 24f / 11f, 20f / 11f, 32f / 11f, 80f / 33f, 18f / 11f, 15f / 11f, 64f / 33f, 160f / 99f, 4f / 3f, 3f / 2f, 2f};

    /** Parses the SPS NAL unit in data[offset, limit), offset pointing at the NAL header byte. */
    public static SpsInfo parse(byte[] data, int offset, int limit) {
        // Drops emulation prevention bytes (0x000003 -> 0x0000).
        byte[] rbsp = new byte[limit - offset];
        int length = 0;
        int zeros = 0;
        for (int i = offset + 1; i < limit; i++) {
            if (zeros >= 2 && data[i] == 3) {
                zeros = 0;
                continue;
            }
            zeros = data[i] == 0 ? zeros + 1 : 0;
            rbsp[length++] = data[i];
        }
        BitReader bits = new BitReader(rbsp, length);
        SpsInfo sps = new SpsInfo();
        sps.profile = bits.readBits(8);
        sps.constraints = bits.readBits(8);
        sps.level = bits.readBits(8);
        bits.readUnsignedExpGolomb();
        sps.chromaFormat = 1;
        int bitDepthMinus8 = 0;
        int p = sps.profile;
        if (p == 100 || p == 110 || p == 122 || p == 244 || p == 44 || p == 83 || p == 86 || p == 118 || p == 128 || p == 138 || p == 139 || p == 134 || p == 135) {
            sps.chromaFormat = bits.readUnsignedExpGolomb();
            if (sps.chromaFormat == 3) {
                bits.skipBits(1);
            }
            bitDepthMinus8 = bits.readUnsignedExpGolomb();
            bits.readUnsignedExpGolomb();
            bits.skipBits(1);
            if (bits.readBit()) {
                int lists = sps.chromaFormat != 3 ? 8 : 12;
                for (int i = 0; i < lists; i++) {
                    if (bits.readBit()) {
                        skipScalingList(bits, i < 6 ? 16 : 64);
                    }
                }
            }
        }
        sps.bitDepth = bitDepthMinus8 + 8;
        bits.readUnsignedExpGolomb();
        int pocType = bits.readUnsignedExpGolomb();
        if (pocType == 0) {
            bits.readUnsignedExpGolomb();
        } else if (pocType == 1) {
            bits.skipBits(1);
            bits.readSignedExpGolomb();
            bits.readSignedExpGolomb();
            int cycle = bits.readUnsignedExpGolomb();
            for (int i = 0; i < cycle; i++) {
                bits.readUnsignedExpGolomb();
            }
        }
        bits.readUnsignedExpGolomb();
        bits.skipBits(1);
        int widthInMbs = bits.readUnsignedExpGolomb() + 1;
        int heightInMapUnits = bits.readUnsignedExpGolomb() + 1;
        boolean frameMbsOnly = bits.readBit();
        int frameHeightInMbs = (2 - (frameMbsOnly ? 1 : 0)) * heightInMapUnits;
        if (!frameMbsOnly) {
            bits.skipBits(1);
        }
        bits.skipBits(1);
        sps.width = widthInMbs * 16;
        sps.height = frameHeightInMbs * 16;
        if (bits.readBit()) {
            sps.cropLeft = bits.readUnsignedExpGolomb();
            sps.cropRight = bits.readUnsignedExpGolomb();
            sps.cropTop = bits.readUnsignedExpGolomb();
            sps.cropBottom = bits.readUnsignedExpGolomb();
            int unitX = sps.chromaFormat == 1 || sps.chromaFormat == 2 ? 2 : 1;
            int unitY = (sps.chromaFormat == 1 ? 2 : 1) * (2 - (frameMbsOnly ? 1 : 0));
            sps.width -= (sps.cropLeft + sps.cropRight) * unitX;
            sps.height -= (sps.cropTop + sps.cropBottom) * unitY;
        }
        if (bits.readBit() && bits.readBit()) {
            int aspectRatioIdc = bits.readBits(8);
            if (aspectRatioIdc == 255) {
                int sarWidth = bits.readBits(16);
                int sarHeight = bits.readBits(16);
                if (sarWidth != 0 && sarHeight != 0) {
                    sps.pixelAspectRatio = sarWidth / (float) sarHeight;
                }
            } else if (aspectRatioIdc >= 1 && aspectRatioIdc <= ASPECT_RATIOS.length) {
                sps.pixelAspectRatio = ASPECT_RATIOS[aspectRatioIdc - 1];
            }
        }
        return sps;
    }

    public static void skipScalingList(BitReader bits, int size) {
        int last = 8;
        int next = 8;
        for (int i = 0; i < size; i++) {
            if (next != 0) {
                next = (last + bits.readSignedExpGolomb() + 256) % 256;
            }
            last = next == 0 ? last : next;
        }
    }
}
