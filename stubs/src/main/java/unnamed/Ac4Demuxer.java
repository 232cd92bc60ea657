package unnamed;

/** Stand-in for the media3 Ac4Extractor: sniffs and reads nothing (see SeekableExtractor). */
public final class Ac4Demuxer extends SeekableExtractor {
}
