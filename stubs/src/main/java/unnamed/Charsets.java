package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the Kotlin standard library's kotlin.text.Charsets: UTF-8, read under two names.
 */
public final class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset charset = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
