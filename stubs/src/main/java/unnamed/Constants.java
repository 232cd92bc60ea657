package unnamed;

import android.os.Build;

/**
 * Stand-in for the media3 Util statics: the device strings its class set-up reads, time unit
 * conversion, clamping and binary search over sorted long arrays.
 */
public final class Constants {
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;

    public static final String DEVICE = Build.DEVICE;
    public static final String label = Build.MODEL;
    public static final String value = Build.MANUFACTURER;
    public static final String TAG = DEVICE + ", " + label + ", " + value + ", " + Build.VERSION.SDK_INT;
    public static final String TEXT = TAG;
    public static final String DEFAULT_NAME = TAG;

    private Constants() {
    }

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == TIME_END_OF_SOURCE ? timeMs : timeMs * 1000;
    }

    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET || timeUs == TIME_END_OF_SOURCE ? timeUs : timeUs / 1000;
    }

    /** Microseconds to milliseconds as a double. */
    public static double toMillis(long timeUs) {
        return usToMs(timeUs);
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Index of the last element below value (or equal to it when inclusive), never below 0: 0
     * when every element is above value.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        int low = 0;
        int high = array.length - 1;
        int found = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (array[mid] < value || (inclusive && array[mid] == value)) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return Math.max(found, 0);
    }

    /** The same floor search, as the chunk index calls it. */
    public static int binarySearch(long[] array, long value, boolean inclusive) {
        return binarySearchFloor(array, value, inclusive);
    }
}
