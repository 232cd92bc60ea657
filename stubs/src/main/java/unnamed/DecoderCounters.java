package unnamed;

/** Stand-in for the media3 DecoderCounters: frames put out and frames dropped by a decoder. */
public final class DecoderCounters {
    public int frameCount;
    public int droppedBufferCount;
}
