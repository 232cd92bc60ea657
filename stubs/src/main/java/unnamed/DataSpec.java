package unnamed;

import android.net.Uri;

import java.util.Map;

/** Stand-in for the media3 DataSpec built by the progressive loader: adds method, body and flags. */
public final class DataSpec extends SourceSpec {
    public final int httpMethod;
    public final byte[] httpBody;
    public final int flags;

    public DataSpec(Uri uri, int httpMethod, byte[] httpBody, Map headers, long position, long length, int flags) {
        super(uri, position, length, headers);
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.flags = flags;
    }
}
