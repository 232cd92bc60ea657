package unnamed;

/** Stand-in for the media3 image-container extractors, one per kind: sniff and read nothing. */
public final class ContainerImageDemuxer extends SeekableExtractor {
    public final byte kind;

    public ContainerImageDemuxer(byte kind) {
        this.kind = kind;
    }
}
