package unnamed;

/** Stand-in for the media3 TimestampAdjuster built by the extractor factory (see Renderer). */
public final class TimestampOffset extends Renderer {
    public TimestampOffset(long firstSampleTimestampUs) {
        super(firstSampleTimestampUs);
    }
}
