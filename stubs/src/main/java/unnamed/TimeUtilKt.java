package unnamed;

/**
 * Replacement for OkHttp's checkDuration: a timeout in seconds as the int milliseconds the client
 * stores, refusing negative or too large values.
 */
public final class TimeUtilKt {
    private TimeUtilKt() {
    }

    public static int durationOf(long seconds) {
        if (seconds < 0L) {
            throw new IllegalArgumentException("timeout < 0");
        }
        long millis = seconds * 1000L;
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        return (int) millis;
    }
}
