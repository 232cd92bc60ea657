package unnamed;

import com.google.zxing.qrcode.decoder.Mode;

/**
 * Replacement for ZXing's QR code Mode, in ZXing's order (NUMERIC is ordinal 1, ALPHANUMERIC 2,
 * BYTE 4, KANJI 6); the count field widths come from ZXing core.
 */
public enum EncodingMode {
    TERMINATOR,
    NUMERIC,
    ALPHANUMERIC,
    STRUCTURED_APPEND,
    BYTE,
    ECI,
    KANJI;

    /** Bits of the character count field of this mode in a symbol of the given version. */
    public int countBits(SymbolVersion version) {
        return Mode.valueOf(name()).getCharacterCountBits(version.version);
    }
}
