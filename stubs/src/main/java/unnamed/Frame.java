package unnamed;

/** Stand-in for the media3 Id3Frame: an ID3 frame known by its id; it adds nothing to media metadata. */
public abstract class Frame implements MediaMetadata {
    public final String label;

    public Frame(String label) {
        this.label = label;
    }

    @Override
    public Format getMetadata() {
        return null;
    }

    @Override
    public void bind(Sink2 sink) {
    }

    @Override
    public byte[] getSideData() {
        return null;
    }

    @Override
    public String toString() {
        return label;
    }
}
