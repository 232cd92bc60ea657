/*
 * Base for SCTE-35 splice commands carried as metadata entries. toString names the concrete
 * subclass, and none of them supplies a format, section data or metadata.
 */
package unnamed;

public abstract class SpliceCommand implements MetadataEntry {
    @Override
    public String toString() {
        return "SCTE-35 splice command: type=".concat(getClass().getSimpleName());
    }

    @Override
    public final TrackFormat getMetadata() {
        return null;
    }

    @Override
    public final void populateMetadata(Sink2 sink2) {
    }

    @Override
    public final byte[] getSectionData() {
        return null;
    }
}
