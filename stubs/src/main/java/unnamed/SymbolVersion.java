package unnamed;

import com.google.zxing.qrcode.decoder.Version;

/**
 * Replacement for ZXing's QR code Version: wraps ZXing core's Version (1 to 40), which fixes the
 * symbol size and the character count field widths.
 */
public final class SymbolVersion {
    public final Version version;

    public SymbolVersion(int versionNumber) {
        this.version = Version.getVersionForNumber(versionNumber);
    }
}
