/*
 * Picks which of the player's current tracks to switch to by matching language and label.
 * findPreferredTrack resolves a key in the form built by describe: an exact language-and-label
 * match wins, otherwise it falls back to a track in the same language. findTrackByLanguage
 * compares three-letter codes obtained through Locale, and when that fails it searches the track
 * labels for words listed in LANGUAGE_ALIASES. Both methods walk the groups of the requested type
 * in order and skip formats the group does not report as handled. Each returns the first hit, or
 * null.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class LanguageUtils {
    /**
     * Keyed by two-letter code; each value lists lowercase words that findTrackByLanguage looks
     * for, as whole words, in lowercased track labels.
     */
    public static final Map<String, List<String>> LANGUAGE_ALIASES;

    /**
     * Expects a key in the form written by describe: a language, optionally followed by "|" and a
     * label. An exact language-and-label match returns at once. Otherwise the result is the first
     * handled track of this type that passes AppUtils.areEqual against the language, or null.
     */
    public static final TrackOverride findPreferredTrack(Player player, int trackType, String key) {
        // The limit of two parts keeps any later '|' inside the label: "en|Director|Cut" gives
        // language "en" and label "Director|Cut".
        List parts = StringUtils.splitAtMost(key, new char[]{'|'}, 2);
        String language = (String) parts.get(0);
        String label = "";
        if (1 < parts.size()) {
            label = (String) parts.get(1);
        }
        ImmutableListIterator it = player.getCurrentTracks().groups.listIterator(0);
        TrackOverride fallback = null;
        while (it.hasNext()) {
            TrackGroupState trackGroupInfo = (TrackGroupState) it.next();
            ChunkGroup trackGroup = trackGroupInfo.trackGroup;
            if (trackGroup.type == trackType) {
                int length = trackGroupInfo.length;
                for (int index = 0; index < length; index++) {
                    if (trackGroupInfo.isFormatHandled(index)) {
                        Format format = trackGroupInfo.getTrackFormat(index);
                        String formatLanguage = format.language;
                        // A null track language counts as "", so a key with an empty language part
                        // matches tracks that carry no language.
                        if ((formatLanguage == null ? "" : formatLanguage).equals(language)) {
                            String formatLabel = format.label;
                            if (formatLabel == null) {
                                formatLabel = "";
                            }
                            if (formatLabel.equals(label)) {
                                return new TrackOverride(trackGroup, index);
                            }
                        }
                        // first track in the wanted language serves as fallback when no label matches
                        if (fallback == null && language.length() > 0 && AppUtils.areEqual(formatLanguage, language)) {
                            fallback = new TrackOverride(trackGroup, index);
                        }
                    }
                }
            }
        }
        // Null when no handled track of this type matched, and always null when the key's language
        // part is empty.
        return fallback;
    }

    /**
     * Returns the first handled track whose primary subtag maps to the same three-letter code as
     * language, or equals it, or whose label contains one of language's alias words; null if none
     * does.
     */
    public static TrackOverride findTrackByLanguage(Player player, int trackType, String language) {
        ImmutableListIterator it = player.getCurrentTracks().groups.listIterator(0);
        while (it.hasNext()) {
            TrackGroupState trackGroupInfo = (TrackGroupState) it.next();
            if (trackGroupInfo.trackGroup.type == trackType) {
                int length = trackGroupInfo.length;
                tracks:
                for (int index = 0; index < length; index++) {
                    if (trackGroupInfo.isFormatHandled(index)) {
                        Format trackFormat = trackGroupInfo.getTrackFormat(index);
                        Object iso3Language;
                        try {
                            // getISO3Language throws when Locale knows no three-letter code; that
                            // failure is turned into null below, so the raw input is compared
                            // instead. Example: "es" gives "spa".
                            iso3Language = new Locale(language).getISO3Language();
                        } catch (Throwable th) {
                            iso3Language = new Failure(th);
                        }
                        if (iso3Language instanceof Failure) {
                            iso3Language = null;
                        }
                        String wantedIso3 = (String) iso3Language;
                        if (wantedIso3 == null) {
                            wantedIso3 = language;
                        }
                        String formatLanguage = trackFormat.language;
                        matched:
                        {
                            if (formatLanguage != null) {
                                // keep only the primary subtag, e.g. "es-419" or "pt_BR"
                                String normalized = StringUtils.substringBefore(StringUtils.substringBefore(formatLanguage, '-'), '_').toLowerCase(Locale.ROOT);
                                // "und" and blank subtags count as no language, so such tracks go
                                // straight to the label search.
                                if (StringUtils.isBlank(normalized) || normalized.equals("und")) {
                                    normalized = null;
                                }
                                if (normalized != null) {
                                    Object iso3Language2;
                                    try {
                                        iso3Language2 = new Locale(normalized).getISO3Language();
                                    } catch (Throwable th2) {
                                        iso3Language2 = new Failure(th2);
                                    }
                                    if (iso3Language2 instanceof Failure) {
                                        iso3Language2 = null;
                                    }
                                    String formatIso3 = (String) iso3Language2;
                                    if (formatIso3 == null) {
                                        formatIso3 = normalized;
                                    }
                                    // Example: language "es" gives "spa"; track "es-419"
                                    // normalizes to "es", which also gives "spa", so the track
                                    // matches.
                                    if (formatIso3.equals(wantedIso3) || normalized.equals(language)) {
                                        // Leaves the block and falls through to the return below.
                                        break matched;
                                    }
                                }
                            }
                            // otherwise look for a known language name in the track label
                            String trackLabel = trackFormat.label;
                            if (trackLabel == null) {
                                // Without a label there is nothing left to search, so this moves
                                // on to the next track index.
                                continue;
                            }
                            String lowerLabel = trackLabel.toLowerCase(Locale.ROOT);
                            // Only "es" and "en" have aliases; for any other language a track can
                            // match only by its language code.
                            List aliases = LanguageUtils.LANGUAGE_ALIASES.get(language);
                            if (aliases == null) {
                                aliases = EmptyLists.INSTANCE;
                            }
                            if (aliases.isEmpty()) {
                                continue;
                            }
                            Iterator aliasIterator = aliases.iterator();
                            Pattern pattern;
                            do {
                                if (!aliasIterator.hasNext()) {
                                    // Every alias failed, so the next track index is tried.
                                    continue tracks;
                                }
                                String alias = (String) aliasIterator.next();
                                // Quoting makes each alias literal, and the \b boundaries keep
                                // short aliases from matching inside words: "lat" finds "lat
                                // audio" but not "latvian".
                                pattern = Pattern.compile("\\b" + Pattern.quote(alias) + "\\b");
                            } while (!pattern.matcher(lowerLabel).find());
                        }
                        // Reached either through break matched or when an alias pattern found a
                        // match.
                        return new TrackOverride(trackGroupInfo.trackGroup, index);
                    }
                }
            }
        }
        return null;
    }

    static {
        // The entries are lowercase because they are tested against the lowercased label.
        String[] spanishNames = new String[]{"spanish", "español", "espanol", "latino", "castellano", "spa", "esp", "lat"};
        List spanishAliases = ArraysKt.listOf(spanishNames);
        String[] englishNames = new String[]{"english", "inglés", "ingles", "eng"};
        LANGUAGE_ALIASES = MapHelpers.mapOf(new Pair2("es", spanishAliases), new Pair2("en", ArraysKt.listOf(englishNames)));
    }

    /**
     * Builds the key that findPreferredTrack expects, with null language or label written as "".
     * Example: language "en" with no label gives "en|".
     */
    public static String describe(Format format) {
        String str = format.language;
        String empty = "";
        if (str == null) {
            str = empty;
        }
        String label = format.label;
        if (label != null) {
            empty = label;
        }
        return SignFormatKt.concat(str, "|", empty);
    }
}
