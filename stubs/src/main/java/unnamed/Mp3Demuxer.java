package unnamed;

/** Stand-in for the media3 Mp3Extractor: sniffs and reads nothing (see SeekableExtractor). */
public final class Mp3Demuxer extends SeekableExtractor {
    public final int flags;

    public Mp3Demuxer(int flags) {
        this.flags = flags;
    }
}
