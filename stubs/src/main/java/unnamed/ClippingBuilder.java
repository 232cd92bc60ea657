package unnamed;

/** Stand-in for the media3 MediaItem.ClippingConfiguration.Builder: start and end of the clip. */
public class ClippingBuilder {
    public long startPositionMs;
    public long endPositionMs = Long.MIN_VALUE;
}
