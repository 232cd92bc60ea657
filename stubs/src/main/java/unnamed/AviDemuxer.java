package unnamed;

/** Stand-in for the media3 AviExtractor: sniffs and reads nothing (see SeekableExtractor). */
public final class AviDemuxer extends SeekableExtractor {
    public final int flags;
    public final Prefs subtitleParserFactory;

    public AviDemuxer(int flags, Prefs subtitleParserFactory) {
        this.flags = flags;
        this.subtitleParserFactory = subtitleParserFactory;
    }
}
