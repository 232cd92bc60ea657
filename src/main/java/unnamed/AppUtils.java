package unnamed;

/**
 * Merges app helpers with library helpers: the static utility class that the shipped build made
 * from app code and from Kotlin/Guava/media3 runtime helpers.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** Kotlin Intrinsics.areEqual: equals that allows nulls on either side. */
    public static boolean equalsNullSafe(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Guava CompactHashing.remove: unlinks the BackingMap entry holding both key and value from
     * its bucket chain; returns its index, or -1 if there is none.
     */
    public static int findEntryIndex(Object key, Object value, int mask, Object table, int[] entries,
            Object[] keys, Object[] values) {
        return BackingMap.unlink(key, value, true, mask, table, entries, keys, values);
    }

    /** media3 Assertions.checkArgument: IllegalArgumentException when the condition is false. */
    public static void assertCondition(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** media3 Assertions.checkState: IllegalStateException when the condition is false. */
    public static void assertConditionStrict(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    /** media3 Assertions.checkIndex: the index when it lies in [0, size). */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    /** media3 Assertions.checkStateNotNull: the value, or IllegalStateException with the message. */
    public static Object requireNotNullWith(Object value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
        return value;
    }

    /** Kotlin Intrinsics.throwUninitializedPropertyAccessException: a lateinit read before set. */
    public static void throwUninitialized(String propertyName) {
        throw new kotlin.UninitializedPropertyAccessException(
                "lateinit property " + propertyName + " has not been initialized");
    }

    /** Kotlin Intrinsics.areEqual: equals that allows nulls on either side. */
    public static boolean areEqual(Object first, Object second) {
        return equalsNullSafe(first, second);
    }

    /** Kotlin Regex.find(input, from): the first match at or after from, or null. */
    public static RegexMatch findMatchFrom(java.util.regex.Matcher matcher, int from, CharSequence input) {
        return RegexMatch.find(matcher, from, input);
    }

    /** Kotlin StringsKt failure for a negative count: IllegalArgumentException with the text. */
    public static void failNegativeCount(String before, int count, String after) {
        throw new IllegalArgumentException(before + count + after);
    }

    /** Kotlin FilesKt.readLines: the file's lines in UTF-8. */
    public static java.util.List<String> readLines(java.io.File file) throws java.io.IOException {
        return java.nio.file.Files.readAllLines(file.toPath(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Kotlin FilesKt.writeText: replaces the file's content with the text in UTF-8. */
    public static void writeText(java.io.File file, String text) throws java.io.IOException {
        java.nio.file.Files.write(file.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Kotlin TextStreamsKt.readText: everything left in the reader. */
    public static String readText(java.io.Reader reader) throws java.io.IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int count;
        while ((count = reader.read(buffer)) >= 0) {
            text.append(buffer, 0, count);
        }
        return text.toString();
    }

    /** Kotlin FilesKt write helper: the text encoded with the charset, written to the stream. */
    public static void writeStringTo(java.io.OutputStream out, String text, java.nio.charset.Charset charset)
            throws java.io.IOException {
        out.write(text.getBytes(charset));
    }
}
