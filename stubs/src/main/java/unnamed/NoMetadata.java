package unnamed;

/** Stand-in for the media3 MediaItem.RequestMetadata.EMPTY under its other minified name. */
public final class NoMetadata extends RequestDetails {
    public static final NoMetadata INSTANCE = new NoMetadata();
}
