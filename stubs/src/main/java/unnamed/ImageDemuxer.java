package unnamed;

/** Stand-in for the media3 image extractors built from flags or a kind: sniff and read nothing. */
public final class ImageDemuxer extends SeekableExtractor {
    public final int flags;

    public ImageDemuxer(int flags) {
        this.flags = flags;
    }
}
