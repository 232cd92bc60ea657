package unnamed;

/**
 * Stand-in for the media3 Format: what is known of one track (MIME types, codecs, bitrate, picture
 * size and rate, audio channels and rate, language and label). -1 marks an unknown number.
 */
public class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final String label;
    public final String language;
    public final String containerMimeType;
    /** The sample MIME type, which the stats lines print as the track's type. */
    public final String mimeType;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int maxBitrate;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int channelCount;
    public final int sampleRate;
    public final int maxInputSize;
    public final int cryptoType;
    public final int flags;
    public final ColorInfo colorInfo;

    public Format(String id, String label, String language, String containerMimeType,
                  String sampleMimeType, String codecs, int bitrate, int maxBitrate, int width,
                  int height, float frameRate, int channelCount, int sampleRate, int maxInputSize,
                  int cryptoType, int flags, ColorInfo colorInfo) {
        this.id = id;
        this.label = label;
        this.language = language;
        this.containerMimeType = containerMimeType;
        this.mimeType = sampleMimeType;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.maxBitrate = maxBitrate;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.maxInputSize = maxInputSize;
        this.cryptoType = cryptoType;
        this.flags = flags;
        this.colorInfo = colorInfo;
    }

    /** A track format with the given basics and every other value unknown. */
    public static Format of(String id, String label, String language, String containerMimeType,
                            String sampleMimeType, String codecs, int bitrate, int width, int height,
                            float frameRate, int channelCount, int sampleRate) {
        return new Format(id, label, language, containerMimeType, sampleMimeType, codecs, bitrate,
                NO_VALUE, width, height, frameRate, channelCount, sampleRate, NO_VALUE, 0, 0, null);
    }

    /** 2 for video, 1 for audio, 3 for text, -1 when the sample MIME type does not say. */
    public final int trackType() {
        String mime = sampleMimeType != null ? sampleMimeType : containerMimeType;
        if (mime == null) return -1;
        if (mime.startsWith("video/")) return 2;
        if (mime.startsWith("audio/")) return 1;
        if (mime.startsWith("text/") || mime.startsWith("application/x-subrip")
                || mime.equals("application/cea-608") || mime.equals("application/ttml+xml")) return 3;
        return -1;
    }
}
