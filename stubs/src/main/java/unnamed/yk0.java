package unnamed;

/** Stand-in for the media3 Util under its minified name: T converts microseconds to milliseconds. */
public final class yk0 {
    private yk0() {
    }

    /** Microseconds to milliseconds; the unset and end-of-source markers pass through unchanged. */
    public static long T(long timeUs) {
        return Constants.usToMs(timeUs);
    }
}
