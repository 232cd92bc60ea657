package unnamed;

/** Stand-in for the media3 AmrExtractor: sniffs and reads nothing (see SeekableExtractor). */
public final class AmrDemuxer extends SeekableExtractor {
}
