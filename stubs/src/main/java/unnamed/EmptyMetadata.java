package unnamed;

/** Stand-in for the media3 MediaMetadata of a media item; the app's items carry none. */
public class EmptyMetadata {
    public static final EmptyMetadata INSTANCE = new EmptyMetadata();
    public static final EmptyMetadata DEFAULT = INSTANCE;
}
