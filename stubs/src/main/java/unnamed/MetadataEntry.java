package unnamed;

/** Stand-in for the media3 Metadata.Entry as the SCTE-35 splice commands implement it. */
public interface MetadataEntry {
    TrackFormat getMetadata();

    void populateMetadata(Sink2 sink);

    byte[] getSectionData();
}
