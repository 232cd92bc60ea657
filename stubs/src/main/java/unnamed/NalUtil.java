package unnamed;

/** Stand-in for the media3 NalUnitUtil: the 4-byte start code put before each NAL unit. */
public final class NalUtil {
    public static final byte[] startCode = {0, 0, 0, 1};
}
