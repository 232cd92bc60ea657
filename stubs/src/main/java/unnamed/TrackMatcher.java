package unnamed;

/** Stand-in for the media3 DecoderOutputBuffer.Owner: takes back an output buffer that was used. */
public interface TrackMatcher {
    void release(ReusableItem outputBuffer);
}
