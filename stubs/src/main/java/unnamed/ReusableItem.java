package unnamed;

/**
 * Stand-in for the media3 DecoderOutputBuffer: one decoded output with its time, handed back to
 * its owner (release) once used so the decoder can fill it again.
 */
public abstract class ReusableItem {
    public long timeUs;
    public boolean shouldBeSkipped;
    public final TrackMatcher owner;

    protected ReusableItem(TrackMatcher owner) {
        this.owner = owner;
    }

    /** Resets the buffer for its next use. */
    public void clear() {
        timeUs = 0;
        shouldBeSkipped = false;
    }

    /** Hands the buffer back to its owner. */
    public void release() {
        owner.release(this);
    }
}
