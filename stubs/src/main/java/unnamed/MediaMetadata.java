package unnamed;

/** Stand-in for the media3 Metadata.Entry: one entry of a stream's metadata. */
public interface MediaMetadata {
    /** The format of a wrapped metadata stream, or null. */
    Format getMetadata();

    /** Adds what this entry tells about the media to the sink. */
    void bind(Sink2 sink);

    /** The bytes of a wrapped metadata stream, or null. */
    byte[] getSideData();
}
