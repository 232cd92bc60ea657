/*
 * Only keeps its constructor arguments in fields; unlike media3's TsExtractor, nothing here uses
 * them.
 */
package unnamed;

/** Stand-in for the media3 TsExtractor: sniffs and reads nothing (see SeekableExtractor). */
public final class TsDemuxer extends SeekableExtractor {
    public final int mode;
    public final int flags;
    public final Prefs subtitleParserFactory;
    public final TimestampOffset timestampAdjuster;
    public final PayloadReaderFactory payloadReaderFactory;

    public TsDemuxer(int mode, int flags, Prefs subtitleParserFactory, TimestampOffset timestampAdjuster, PayloadReaderFactory payloadReaderFactory) {
        this.mode = mode;
        this.flags = flags;
        this.subtitleParserFactory = subtitleParserFactory;
        this.timestampAdjuster = timestampAdjuster;
        this.payloadReaderFactory = payloadReaderFactory;
    }
}
