package unnamed;

import java.util.List;
import java.util.function.Supplier;

/** Stand-in for the media3 FragmentedMp4Extractor: sniffs and reads nothing (see SeekableExtractor). */
public final class FragmentedMp4Demuxer extends SeekableExtractor {
    public static final Supplier FACTORY = () -> new FragmentedMp4Demuxer(null, 0, null, ChannelGroup.EMPTY);
    public final Prefs subtitleParserFactory;
    public final int flags;
    public final Renderer timestampAdjuster;
    public final List closedCaptionFormats;

    public FragmentedMp4Demuxer(Prefs subtitleParserFactory, int flags, Renderer timestampAdjuster, List closedCaptionFormats) {
        this.subtitleParserFactory = subtitleParserFactory;
        this.flags = flags;
        this.timestampAdjuster = timestampAdjuster;
        this.closedCaptionFormats = closedCaptionFormats;
    }
}
