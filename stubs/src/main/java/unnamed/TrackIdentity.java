package unnamed;

/** Stand-in for the media3 MediaCodecUtil alternative-codec lookup. */
public final class TrackIdentity {
    /** A Dolby Vision stream can also be decoded as HEVC, E-AC-3 JOC as E-AC-3; otherwise null. */
    public static String alternateMimeType(TrackFormat format) {
        if ("video/dolby-vision".equals(format.mimeType)) {
            return "video/hevc";
        }
        if ("audio/eac3-joc".equals(format.mimeType)) {
            return "audio/eac3";
        }
        return null;
    }
}
