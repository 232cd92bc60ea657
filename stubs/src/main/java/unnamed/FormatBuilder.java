package unnamed;

/** Stand-in for the media3 Format.Builder used by the extractors. */
public final class FormatBuilder {
    public String id;
    public String containerMimeType;
    public String sampleMimeType;

    public TrackFormat build() {
        return new TrackFormat(id, containerMimeType, sampleMimeType);
    }
}
