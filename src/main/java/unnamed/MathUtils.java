package unnamed;

import java.util.logging.Level;

/**
 * Merges app helpers with library helpers: the static utility class that the shipped build made
 * from app code (guide time and range helpers) and from Kotlin/Guava/media3/OkHttp runtime helpers.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** Guava's checkElementIndex: fails unless 0 <= index < size; returns index. */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    /** OkHttp's task log line: queue name, message, task name, at level FINE. */
    public static void logTask(QueuedTask task, TaskMeta queue, String message) {
        TaskQueue.logger.log(Level.FINE, queue.name + " " + String.format("%-22s", message) + ": " + task.name);
    }

    /** OkHttp's duration text for task logs: nanoseconds shown as s, ms or us, right-aligned. */
    public static String formatDuration(long nanos) {
        String text;
        if (Math.abs(nanos) >= 999_500_000L) {
            text = ((nanos + 500_000_000L) / 1_000_000_000L) + " s ";
        } else if (Math.abs(nanos) >= 999_500L) {
            text = ((nanos + 500_000L) / 1_000_000L) + " ms";
        } else {
            text = ((nanos + 500L) / 1_000L) + " us";
        }
        return String.format("%6s", text);
    }

    /** media3 NalUnitUtil.parseSpsNalUnit. */
    public static SpsInfo parseSps(byte[] data, int offset, int limit) {
        return SpsInfo.parse(data, offset, limit);
    }

    /** media3 Ascii.toLowerCase: lower case independent of the locale. */
    public static String toLowerCase(String text) {
        return text.toLowerCase(java.util.Locale.ROOT);
    }

    /** media3 Log.e: logs an error with its cause. */
    public static void logError(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }

    /** media3 Log.w with a throwable. */
    public static void logWarning(String tag, String message, Throwable throwable) {
        android.util.Log.w(tag, message, throwable);
    }

    /** Kotlin RangesKt.until: the ints from first to end - 1. */
    public static IntProgression until(int first, int end) {
        return new IntProgression(first, end - 1, 1);
    }

    /** Kotlin MatchResult.range (start until end) as an IntRange. */
    public static IndexRange range(int start, int end) {
        return new IndexRange(start, end - 1);
    }

    /** Kotlin RangesKt.coerceIn: value limited to [min, max]. */
    public static int coerceIn(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        }
        return value < min ? min : Math.min(value, max);
    }

    /** Kotlin CollectionsKt.listOf(element): a read-only one-element list. */
    public static <T> java.util.List<T> listOf(T element) {
        return java.util.Collections.singletonList(element);
    }

    /** media3 bandwidth meter: a country code in upper case, independent of the locale. */
    public static String normalizeCountry(String country) {
        return country.toUpperCase(java.util.Locale.ROOT);
    }

    // --- App helpers of the guides and players (APPB) ---

    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static long clamp(long value, long min, long max) {
        return clampLong(value, min, max);
    }

    public static long clampLong(long value, long min, long max) {
        return value < min ? min : value > max ? max : value;
    }

    public static float clampFloat(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    /** The half-hour boundary at or before timeMs, where the guides start their grid. */
    /**
     * App: keeps the image disk cache small: when it holds more than 64 MiB, the least recently
     * used files (oldest modified time; a cache hit touches the file) are deleted down to 48 MiB.
     */
    public static void trimDirectory(java.io.File dir) {
        java.io.File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0L;
        for (java.io.File f : files) {
            total += f.length();
        }
        if (total <= 64L * 1024L * 1024L) {
            return;
        }
        java.util.Arrays.sort(files, java.util.Comparator.comparingLong(java.io.File::lastModified));
        for (java.io.File f : files) {
            if (total <= 48L * 1024L * 1024L) {
                break;
            }
            long size = f.length();
            if (f.isFile() && f.delete()) {
                total -= size;
            }
        }
    }

    public static long floorToHalfHour(long timeMs) {
        return ActivityThemeHelper.alignToHalfHour(timeMs);
    }

    public static void logWarning(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
