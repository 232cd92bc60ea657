package unnamed;

/** Stand-in for the media3 Metadata: the entries read from a stream. */
public final class Metadata {
    public final MediaMetadata[] entries;

    public Metadata(MediaMetadata... entries) {
        this.entries = entries;
    }
}
