package unnamed;

/** Stand-in for the media3 FlacExtractor: sniffs and reads nothing (see SeekableExtractor). */
public final class FlacDemuxer extends SeekableExtractor {
}
