/*
 * Text helpers that follow Kotlin's StringsKt, mostly by handing on to java.lang.String; the split
 * variants part from Kotlin's on negative limits and on empty delimiters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the Kotlin standard library's StringsKt: text helpers (isBlank, trim, split,
 * contains, prefixes and suffixes, substringBefore/After, lines, take) handing on to
 * java.lang.String. Whitespace is Kotlin's: Character.isWhitespace or a space character.
 */
public class StringUtils {
    protected StringUtils() {
    }

    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end).toString();
    }

    public static String trimEnd(CharSequence text) {
        int end = text.length();
        while (end > 0 && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end).toString();
    }

    public static String trimStart(String text, char c) {
        int start = 0;
        while (start < text.length() && text.charAt(start) == c) {
            start++;
        }
        return text.substring(start);
    }

    public static String trimEnd(String text, char c) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == c) {
            end--;
        }
        return text.substring(0, end);
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return text.toString().contains(other);
    }

    public static boolean containsText(CharSequence text, CharSequence other) {
        return contains(text, other);
    }

    public static boolean containsChar(CharSequence text, char c) {
        return text.toString().indexOf(c) >= 0;
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    public static String removeSuffix(String text, String suffix) {
        return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }

    /** Everything before the first c, or the whole text when c is missing. */
    public static String substringBefore(String text, char c) {
        int index = text.indexOf(c);
        return index < 0 ? text : text.substring(0, index);
    }

    /** Everything after the first c, or the whole text when c is missing. */
    public static String substringAfter(String text, char c) {
        int index = text.indexOf(c);
        return index < 0 ? text : text.substring(index + 1);
    }

    /** Everything after the last c, or the whole text when c is missing. */
    public static String substringAfterLast(String text, char c) {
        int index = text.lastIndexOf(c);
        return index < 0 ? text : text.substring(index + 1);
    }

    public static String take(String text, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return text.substring(0, Math.min(n, text.length()));
    }

    public static String truncate(String text, int n) {
        return take(text, n);
    }

    public static String takeLast(String text, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return text.substring(text.length() - Math.min(n, text.length()));
    }

    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    public static String replaceChar(String text, char oldChar, char newChar) {
        return text.replace(oldChar, newChar);
    }

    public static int indexOf(CharSequence text, String needle, int fromIndex, int mask) {
        return text.toString().indexOf(needle, Math.max(fromIndex, 0));
    }

    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        for (int i = Math.max(startIndex, 0); i < text.length(); i++) {
            char c = text.charAt(i);
            for (char wanted : chars) {
                if (c == wanted || ignoreCase && (Character.toUpperCase(c) == Character.toUpperCase(wanted)
                        || Character.toLowerCase(c) == Character.toLowerCase(wanted))) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static boolean regionMatches(String text, int offset, CharSequence other, int otherOffset, int length,
            boolean ignoreCase) {
        return text.regionMatches(ignoreCase, offset, other.toString(), otherOffset, length);
    }

    /** Splits at any of the delimiters; with none the text stays whole. The mask marks defaults. */
    public static List<String> split(CharSequence text, char[] delimiters, int mask) {
        return splitLimit(text, delimiters, 0);
    }

    /** Splits at any of the delimiters into at most limit parts (0 for no limit). */
    public static List<String> splitAtMost(CharSequence text, char[] delimiters, int limit) {
        return splitLimit(text, delimiters, limit);
    }

    private static List<String> splitLimit(CharSequence text, char[] delimiters, int limit) {
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        int index = indexOfAny(text, delimiters, 0, false);
        // A negative limit makes this condition false at once, so the whole text comes back as one
        // part; Kotlin's split throws IllegalArgumentException for a negative limit.
        while (index >= 0 && (limit == 0 || parts.size() < limit - 1)) {
            parts.add(text.subSequence(start, index).toString());
            start = index + 1;
            index = indexOfAny(text, delimiters, start, false);
        }
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }

    public static List<String> split(String text, String[] delimiters, int mask) {
        if (delimiters.length == 1 && !delimiters[0].isEmpty()) {
            ArrayList<String> parts = new ArrayList<>();
            String delimiter = delimiters[0];
            int start = 0;
            int index = text.indexOf(delimiter);
            while (index >= 0) {
                parts.add(text.substring(start, index));
                start = index + delimiter.length();
                index = text.indexOf(delimiter, start);
            }
            parts.add(text.substring(start));
            return parts;
        }
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        int position = 0;
        while (position <= text.length()) {
            String hit = null;
            for (String delimiter : delimiters) {
                // Empty delimiters are passed over here, so with only "" the text stays whole;
                // Kotlin's split matches an empty delimiter at every position, so "abc" split by
                // "" gives "", "a", "b", "c", "".
                if (!delimiter.isEmpty() && text.startsWith(delimiter, position)) {
                    hit = delimiter;
                    break;
                }
            }
            if (hit != null) {
                parts.add(text.substring(start, position));
                position += hit.length();
                start = position;
            } else {
                position++;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }

    /** The lines of the text, split at "\r\n", "\n" or "\r". */
    public static List<String> lines(CharSequence text) {
        ArrayList<String> out = new ArrayList<>();
        LineIterator iterator = new LineIterator(text);
        while (iterator.hasNext()) {
            out.add(iterator.next());
        }
        return out;
    }

    /** The address without its scheme, as shown to a person: "https://a.b/c" gives "a.b/c". */
    public static String shortenUrl(String url) {
        int index = url.indexOf("://");
        return index < 0 ? url : url.substring(index + 3);
    }
}
