package unnamed;

/**
 * Replacement for ZXing's EncodeHintType: names of encoding hints, passed on to ZXing core by
 * ActivityLauncher.encode. MARGIN is the quiet zone width in modules.
 */
public enum EncodeHintType {
    ERROR_CORRECTION,
    CHARACTER_SET,
    MARGIN
}
