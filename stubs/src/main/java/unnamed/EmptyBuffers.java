/*
 * Unlike media3's AudioFormat, equals here compares identity, not field values.
 */
package unnamed;

/** Stand-in for the media3 AudioProcessor.AudioFormat: sample rate, channel count and encoding. */
public final class EmptyBuffers {
    public static final EmptyBuffers UNSET = new EmptyBuffers(-1, -1, -1);
    public final int sampleRate;
    public final int channelCount;
    public final int encoding;

    public EmptyBuffers(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }

    @Override
    public String toString() {
        return "AudioFormat[sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", encoding=" + encoding + ']';
    }
}
