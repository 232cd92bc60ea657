package unnamed;

/**
 * Stand-in for the media3 Format under its minified name: what is known of one track. The
 * minified readers use b label, d language, n sample MIME type, o max input size, u width, v
 * height, y frame rate, F channel count, G sample rate and O crypto type; the same values are held
 * under their plain names too. -1 marks an unknown number.
 */
public class ln {
    public final String b;
    public final String d;
    public final String n;
    public final int o;
    public final int u;
    public final int v;
    public final float y;
    public final int F;
    public final int G;
    public final int O;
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

    public ln(String id, String label, String language, String containerMimeType,
              String sampleMimeType, String codecs, int bitrate, int maxBitrate, int width,
              int height, float frameRate, int channelCount, int sampleRate, int maxInputSize,
              int cryptoType, int flags, ColorInfo colorInfo) {
        this.b = label;
        this.d = language;
        this.n = sampleMimeType;
        this.o = maxInputSize;
        this.u = width;
        this.v = height;
        this.y = frameRate;
        this.F = channelCount;
        this.G = sampleRate;
        this.O = cryptoType;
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
}
