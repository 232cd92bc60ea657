package unnamed;

/** Stand-in for the media3 AdtsExtractor: sniffs and reads nothing (see SeekableExtractor). */
public final class AdtsDemuxer extends SeekableExtractor {
    public final int flags;

    public AdtsDemuxer(int flags) {
        this.flags = flags;
    }
}
