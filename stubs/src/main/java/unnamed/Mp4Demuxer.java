package unnamed;

/** Stand-in for the media3 Mp4Extractor: sniffs and reads nothing (see SeekableExtractor). */
public final class Mp4Demuxer extends SeekableExtractor {
    public final Prefs subtitleParserFactory;
    public final int flags;

    public Mp4Demuxer(Prefs subtitleParserFactory, int flags) {
        this.subtitleParserFactory = subtitleParserFactory;
        this.flags = flags;
    }
}
