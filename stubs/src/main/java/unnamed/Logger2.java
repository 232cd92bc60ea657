package unnamed;

/**
 * Replacement for Kotlin's require/check failures (and the log helpers the shipped build merged
 * with them).
 */
public final class Logger2 {
    private Logger2() {
    }

    /** check(false) { message }: throws IllegalStateException. */
    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }

    /** require(false) { message + value }: throws IllegalArgumentException. */
    public static void argumentError(String message, long value) {
        throw new IllegalArgumentException(message + value);
    }

    /** Logs an error line (the ExifInterface stream helpers log before failing). */
    public static void logError(String message) {
        android.util.Log.e("ExifInterface", message);
    }

    /** Kotlin error(message): throws IllegalStateException (OnceSequence's second walk). */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
