package unnamed;

/** Stand-in for the media3 MediaMetadata.EMPTY under its other minified name. */
public final class MediaDetails extends EmptyMetadata {
    public static final EmptyMetadata EMPTY = EmptyMetadata.INSTANCE;
}
