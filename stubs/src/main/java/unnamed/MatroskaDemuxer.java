package unnamed;

import java.util.function.Supplier;

/** Stand-in for the media3 MatroskaExtractor: sniffs and reads nothing (see SeekableExtractor). */
public final class MatroskaDemuxer extends SeekableExtractor {
    public static final Supplier FACTORY = () -> new MatroskaDemuxer(null, 0);
    public final Prefs subtitleParserFactory;
    public final int flags;

    public MatroskaDemuxer(Prefs subtitleParserFactory, int flags) {
        this.subtitleParserFactory = subtitleParserFactory;
        this.flags = flags;
    }
}
