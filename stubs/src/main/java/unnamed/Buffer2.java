package unnamed;

/** Stand-in for the media3 decoder output buffer that a decoder's pool takes back for reuse. */
public class Buffer2 extends ReusableItem implements PooledBuffer {
    public Buffer2(TrackMatcher owner) {
        super(owner);
    }
}
