package unnamed;

import java.io.Closeable;

/**
 * Replacement for the Kotlin standard library's CloseableKt.closeFinally under its minified name
 * (see {@link CloseUtils#closeFinally}).
 */
public final class g5 {
    private g5() {
    }

    public static void j(Closeable resource, Throwable cause) {
        CloseUtils.closeFinally(resource, cause);
    }
}
