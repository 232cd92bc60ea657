package unnamed;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for the media3 LoadEventInfo: one load of a URI, numbered from idCounter. */
public final class Source {
    public static final AtomicLong idCounter = new AtomicLong();

    public final long loadTaskId;
    public final Uri uri;
    public final long elapsedRealtimeMs;
    public final long bytesLoaded;

    public Source(long loadTaskId, Uri uri, long elapsedRealtimeMs, long bytesLoaded) {
        this.loadTaskId = loadTaskId;
        this.uri = uri;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.bytesLoaded = bytesLoaded;
    }
}
