package unnamed;

import java.util.Locale;

/** Stand-in for the media3 DefaultTrackSelector language helpers. */
public final class TrackSelectionHelper {
    /** Lower case with '-' separators; null for a missing or empty code. */
    public static String normalizeLanguage(String language) {
        if (language == null || language.isEmpty()) {
            return null;
        }
        return language.replace('_', '-').toLowerCase(Locale.ROOT);
    }

    /**
     * 4: same language; 3: one tag extends the other; 2: same main language; 1: the format has no
     * language and that is allowed; 0: no match.
     */
    public static int getFormatLanguageScore(Format format, String language, boolean allowUndetermined) {
        String formatLanguage = normalizeLanguage(format.language);
        if (formatLanguage == null || formatLanguage.equals("und")) {
            return allowUndetermined ? 1 : 0;
        }
        String wanted = normalizeLanguage(language);
        if (wanted == null) {
            return 0;
        }
        if (wanted.equals(formatLanguage)) {
            return 4;
        }
        if (formatLanguage.startsWith(wanted) || wanted.startsWith(formatLanguage)) {
            return 3;
        }
        return formatLanguage.split("-", 2)[0].equals(wanted.split("-", 2)[0]) ? 2 : 0;
    }
}
