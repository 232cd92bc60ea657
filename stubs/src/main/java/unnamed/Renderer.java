package unnamed;

/** Stand-in for the media3 TimestampAdjuster handed to the TS readers: the first sample's time. */
public class Renderer {
    public final long firstSampleTimestampUs;

    public Renderer(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }
}
