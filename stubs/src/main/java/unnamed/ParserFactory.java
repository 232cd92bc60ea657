package unnamed;

/** Stand-in for the media3 DefaultHlsExtractorFactory: its extractor flags. */
public final class ParserFactory {
    public final int flags;

    public ParserFactory(int flags) {
        this.flags = flags;
    }
}
