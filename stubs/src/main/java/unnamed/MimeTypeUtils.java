/*
 * Null passes through; lowercasing ignores the device locale.
 */
package unnamed;

import java.util.Locale;

/** Stand-in for the media3 MimeTypes.normalizeMimeType: lower case, with legacy aliases mapped. */
public final class MimeTypeUtils {
    public static String normalizeMimeType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        String lower = mimeType.toLowerCase(Locale.ROOT);
        switch (lower) {
            case "audio/x-flac":
                return "audio/flac";
            case "audio/mp3":
                return "audio/mpeg";
            case "audio/x-wav":
                return "audio/wav";
            default:
                return lower;
        }
    }
}
