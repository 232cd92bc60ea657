package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the media3 DataSpec as a data source opens it: uri, start position, length, headers. */
public class SourceSpec {
    public final Uri uri;
    public final long position;
    public final long length;
    public final Map headers;

    public SourceSpec(Uri uri, long position, long length, Map headers) {
        this.uri = uri;
        this.position = position;
        this.length = length;
        this.headers = headers != null ? headers : Collections.EMPTY_MAP;
    }
}
