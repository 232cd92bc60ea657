package unnamed;

/**
 * Stand-in for the media3 ClippingConfiguration.Builder under its other minified name; the
 * extractor loop also uses it as its PositionHolder (position, the byte offset to read next).
 * value is the clip start in microseconds.
 */
public final class SourceFactoryBase extends ClippingBuilder {
    public long value;
    public long position;

    public SourceFactoryBase() {
    }

    public SourceFactoryBase(int position) {
        this.position = position;
    }
}
