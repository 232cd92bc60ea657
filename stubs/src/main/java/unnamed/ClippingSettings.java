package unnamed;

/** Stand-in for the media3 MediaItem.ClippingProperties, copied from its builder. */
public class ClippingSettings {
    public final long startPositionMs;
    public final long endPositionMs;

    public ClippingSettings(ClippingBuilder builder) {
        this.startPositionMs = builder.startPositionMs;
        this.endPositionMs = builder.endPositionMs;
    }
}
