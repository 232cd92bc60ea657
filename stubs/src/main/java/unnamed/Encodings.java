package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the Kotlin standard library's Charsets.UTF_8 (the default charset of its text
 * helpers) under another name.
 */
public final class Encodings {
    public static final Charset utf8 = StandardCharsets.UTF_8;

    private Encodings() {
    }
}
