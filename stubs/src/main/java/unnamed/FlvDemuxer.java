package unnamed;

/** Stand-in for the media3 FlvExtractor: sniffs and reads nothing (see SeekableExtractor). */
public final class FlvDemuxer extends SeekableExtractor {
}
