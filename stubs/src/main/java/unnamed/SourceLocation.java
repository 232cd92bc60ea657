package unnamed;

import android.net.Uri;

/** Stand-in for the media3 MediaItem.LocalConfiguration as read for its URI alone. */
public class SourceLocation {
    public final Uri uri;

    public SourceLocation(Uri uri) {
        this.uri = uri;
    }
}
