package unnamed;

/** Stand-in for the media3 WavExtractor: sniffs and reads nothing (see SeekableExtractor). */
public final class WavDemuxer extends SeekableExtractor {
    public byte state;
    public long dataStartPosition;
    public long dataEndPosition;
    public int pendingIndex;
}
