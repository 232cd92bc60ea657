package unnamed;

/** Stand-in for the media3 Format as the extractors build it: id, container and sample MIME types. */
public final class TrackFormat {
    public final String id;
    public final String containerMimeType;
    public final String mimeType;

    public TrackFormat(String id, String containerMimeType, String mimeType) {
        this.id = id;
        this.containerMimeType = containerMimeType;
        this.mimeType = mimeType;
    }
}
