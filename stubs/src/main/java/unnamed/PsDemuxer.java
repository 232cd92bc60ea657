package unnamed;

/** Stand-in for the media3 PsExtractor: sniffs and reads nothing (see SeekableExtractor). */
public final class PsDemuxer extends SeekableExtractor {
}
