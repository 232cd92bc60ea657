package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement for the Kotlin standard library's ByteStreamsKt.readBytes under its minified name.
 */
public final class c50 {
    private c50() {
    }

    public static byte[] O(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
