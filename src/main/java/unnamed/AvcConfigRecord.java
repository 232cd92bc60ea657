/*
 * Parses an AVC decoder configuration record from a ByteReader. It reads the NAL length-field size
 * and copies each SPS and then each PPS into its own array, with the 4-byte NalUtil.startCode in
 * front. When at least one SPS exists, the first SPS supplies the picture size, cropping, bit
 * depth, chroma format, pixel aspect ratio and an avc1 codecs string. The result lists all units
 * in SPS-then-PPS order.
 */
package unnamed;

import java.util.ArrayList;

public final class AvcConfigRecord {
    public final ArrayList nalUnits;
    public final int nalUnitLengthFieldLength;
    public final int width;
    public final int height;
    public final int cropLeft;
    public final int cropRight;
    public final int cropTop;
    public final int cropBottom;
    public final int bitDepth;
    public final int chromaFormat;
    public final float pixelAspectRatio;
    public final String codecs;

    public AvcConfigRecord(ArrayList nalUnits, int nalUnitLengthFieldLength, int width, int height, int cropLeft, int cropRight, int cropTop, int cropBottom, int bitDepth, int chromaFormat, float pixelAspectRatio, String codecs) {
        this.nalUnits = nalUnits;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.cropLeft = cropLeft;
        this.cropRight = cropRight;
        this.cropTop = cropTop;
        this.cropBottom = cropBottom;
        this.bitDepth = bitDepth;
        this.chromaFormat = chromaFormat;
        this.pixelAspectRatio = pixelAspectRatio;
        this.codecs = codecs;
    }

    public static AvcConfigRecord parse(ByteReader byteReader) throws ParserException2 {
        int cropTop;
        int bitDepth;
        int cropBottom;
        int width;
        int height;
        int chromaFormat;
        String codecs;
        float pixelAspectRatio;
        int cropLeft;
        int cropRight;
        try {
            // The first 4 bytes are skipped unread; the profile and level used later come from the
            // SPS itself.
            byteReader.skip(4);
            // The low 2 bits plus one give the field size, so values 0 to 3 map to 1 to 4 bytes;
            // for example 0xFF gives 4. A size of 3 throws IllegalStateException, which the catch
            // below does not convert.
            int lengthFieldLength = (byteReader.readUnsignedByte() & 3) + 1;
            if (lengthFieldLength == 3) {
                throw new IllegalStateException();
            }
            ArrayList arrayList = new ArrayList();
            // Only the low 5 bits count SPS units, so 0xE1 gives 1.
            int spsCount = byteReader.readUnsignedByte() & 31;
            for (int index = 0; index < spsCount; index++) {
                int length = byteReader.readUnsignedShort();
                // The position is saved before skip so the copy below can read the unit body that
                // was just stepped over.
                int position = byteReader.position;
                byteReader.skip(length);
                byte[] data = byteReader.data;
                byte[] startCode = NalUtil.startCode;
                // Each unit array is 4 bytes longer than its stored length; a length of 20 gives a
                // 24-byte array.
                byte[] unit = new byte[length + 4];
                System.arraycopy(startCode, 0, unit, 0, 4);
                System.arraycopy(data, position, unit, 4, length);
                arrayList.add(unit);
            }
            // Unlike the SPS count, the PPS count uses the whole byte.
            int ppsCount = byteReader.readUnsignedByte();
            for (int index = 0; index < ppsCount; index++) {
                int length = byteReader.readUnsignedShort();
                int position = byteReader.position;
                byteReader.skip(length);
                byte[] data = byteReader.data;
                byte[] startCode = NalUtil.startCode;
                byte[] unit = new byte[length + 4];
                System.arraycopy(startCode, 0, unit, 0, 4);
                System.arraycopy(data, position, unit, 4, length);
                arrayList.add(unit);
            }
            if (spsCount > 0) {
                byte[] sps = (byte[]) arrayList.get(0);
                // Parsing starts at index 4 to pass the start-code prefix and runs to the end of
                // the array.
                SpsInfo spsInfo = MathUtils.parseSps((byte[]) arrayList.get(0), 4, sps.length);
                width = spsInfo.width;
                height = spsInfo.height;
                cropLeft = spsInfo.cropLeft;
                cropRight = spsInfo.cropRight;
                cropTop = spsInfo.cropTop;
                cropBottom = spsInfo.cropBottom;
                bitDepth = spsInfo.bitDepth;
                chromaFormat = spsInfo.chromaFormat;
                pixelAspectRatio = spsInfo.pixelAspectRatio;
                int profile = spsInfo.profile;
                int constraints = spsInfo.constraints;
                int level = spsInfo.level;
                byte[] startCode = NalUtil.startCode;
                // Profile, constraints and level each become two uppercase hex digits; 100, 0 and
                // 40 give avc1.640028.
                codecs = String.format("avc1.%02X%02X%02X", Integer.valueOf(profile), Integer.valueOf(constraints), Integer.valueOf(level));
            } else {
                // Without an SPS, the size, crop and bit-depth fields are -1, the aspect ratio is
                // 1.0 and codecs is null.
                cropTop = -1;
                bitDepth = -1;
                cropBottom = -1;
                width = -1;
                height = -1;
                chromaFormat = 16;
                codecs = null;
                pixelAspectRatio = 1.0f;
                cropLeft = -1;
                cropRight = -1;
            }
            return new AvcConfigRecord(arrayList, lengthFieldLength, width, height, cropLeft, cropRight, cropTop, cropBottom, bitDepth, chromaFormat, pixelAspectRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            // A read past the end of the data, surfacing as ArrayIndexOutOfBoundsException, is
            // rethrown as ParserException2.
            throw ParserException2.create("Error parsing AVC config", e);
        }
    }
}
