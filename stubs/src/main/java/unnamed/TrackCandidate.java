package unnamed;

/**
 * Stand-in for the media3 MediaCodecInfo: a decoder's name and MIME type. The stand-in knows no codec
 * limits, so a format is supported when its MIME type (or its alternative) is the decoder's.
 */
public final class TrackCandidate {
    public final String name;
    public final String mimeType;

    public TrackCandidate(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }

    public boolean isFormatSupported(TrackFormat format, boolean checkPerformance) {
        return mimeType.equals(format.mimeType) || mimeType.equals(TrackIdentity.alternateMimeType(format));
    }

    public boolean isFormatAccepted(TrackFormat format) {
        return format.mimeType != null;
    }
}
