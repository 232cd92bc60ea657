package unnamed;

/** Stand-in for the media3 MediaItem.ClippingProperties under its other minified name. */
public final class Bootstrap extends ClippingSettings {
    public Bootstrap(SourceFactoryBase builder) {
        super(builder);
    }
}
