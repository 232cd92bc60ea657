package unnamed;

/** Stand-in for the media3 Ac3Extractor: sniffs and reads nothing (see SeekableExtractor). */
public final class Ac3Demuxer extends SeekableExtractor {
}
