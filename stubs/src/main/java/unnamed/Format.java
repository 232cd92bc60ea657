package unnamed;

/**
 * Stand-in for the media3 Format: what is known of one track (MIME types, codecs, bitrate, picture
 * size and rate, audio channels and rate, language and label); the fields live in {@link ln}, the
 * minified name of the same class. -1 marks an unknown number.
 */
public class Format extends ln {
    public static final int NO_VALUE = -1;

    public Format(String id, String label, String language, String containerMimeType,
                  String sampleMimeType, String codecs, int bitrate, int maxBitrate, int width,
                  int height, float frameRate, int channelCount, int sampleRate, int maxInputSize,
                  int cryptoType, int flags, ColorInfo colorInfo) {
        super(id, label, language, containerMimeType, sampleMimeType, codecs, bitrate, maxBitrate, width,
                height, frameRate, channelCount, sampleRate, maxInputSize, cryptoType, flags, colorInfo);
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
