package unnamed;

/** Stand-in for the media3 WAV seek data: sample rate and total sample count. */
public final class Timing {
    public final int sampleRate;
    public final long totalSamples;

    public Timing(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
