package unnamed;

/** Stand-in for the media3 MediaItem.RequestMetadata; the app's items carry none. */
public class RequestDetails {
    public static final RequestDetails EMPTY = new RequestDetails();
}
