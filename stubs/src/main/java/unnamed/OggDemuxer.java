package unnamed;

/** Stand-in for the media3 OggExtractor: sniffs and reads nothing (see SeekableExtractor). */
public final class OggDemuxer extends SeekableExtractor {
}
