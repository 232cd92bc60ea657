/*
 * Builds one node in a chain of encoding segments. Each node records its mode, text offset,
 * charset index and length, plus the bit count accumulated from the first node through parent.
 */
package unnamed;

public final class CodecSizeInfo {
    public final EncodingMode type;
    public final int offset;
    public final int width;
    public final byte size;
    public final CodecSizeInfo parent;
    public final int bitSize;

    public CodecSizeInfo(EncodeInput input, EncodingMode type, int offset, int charsetIndex, int length, CodecSizeInfo parent, SymbolVersion version) {
        this.type = type;
        this.offset = offset;
        // Non-byte nodes that have a parent inherit the parent's charset index; every other node
        // takes charsetIndex.
        this.width = (type != EncodingMode.BYTE && parent != null) ? parent.width : charsetIndex;
        this.size = (byte) length;
        this.parent = parent;
        int bits = parent != null ? parent.bitSize : 0;
        boolean charsetChanged = (type == EncodingMode.BYTE && parent == null && this.width != 0) || (parent != null && this.width != parent.width);
        // The header, 4 bits plus the mode's count width for the version, is added only when a new
        // segment starts: no parent, a change of mode, or a change of charset.
        if (parent == null || type != parent.type || charsetChanged) {
            bits += 4 + type.countBits(version);
        }
        int ordinal = type.ordinal();
        if (ordinal == 1) {
            // Ordinal 1 adds 4, 7 or 10 bits for a length of 1, 2 or anything else; ordinal 2 adds
            // 6 or 11, and ordinal 6 adds a flat 13. A first ordinal-1 node of length 3 costs 4 +
            // countBits + 10.
            bits += length != 1 ? length == 2 ? 7 : 10 : 4;
        } else if (ordinal != 2) {
            if (ordinal != 4) {
                if (ordinal == 6) {
                    bits += 13;
                }
            } else {
                CharsetEncoderSet encoderSet = input.encoderSet;
                String str = input.text;
                // Ordinal 4 costs 8 bits per byte of the substring in the chosen charset, plus 12
                // when the charset changed.
                bits += str.substring(offset, length + offset).getBytes(encoderSet.encoders[charsetIndex].charset()).length * 8;
                if (charsetChanged) {
                    bits += 12;
                }
            }
        } else {
            bits += length != 1 ? 11 : 6;
        }
        this.bitSize = bits;
    }
}
