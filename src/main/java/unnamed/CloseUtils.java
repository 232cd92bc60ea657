package unnamed;

/**
 * Merges app helpers with library helpers: the static utility class that the shipped build made
 * from app code and from Kotlin/Okio runtime helpers.
 */
public final class CloseUtils {
    private CloseUtils() {
    }

    /** Guava's Objects.equal: equals that allows nulls on either side. */
    public static boolean equal(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /** Okio's range check: fails unless 0 <= offset <= size and byteCount <= size - offset. */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    "size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Kotlin CloseableKt.closeFinally: closes the resource; a failure to close is added to cause as
     * suppressed, or thrown when there is no cause.
     */
    public static void closeFinally(java.io.Closeable resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeError) {
            if (cause == null) {
                CloseUtils.<RuntimeException>rethrow(closeError);
            }
            cause.addSuppressed(closeError);
        }
    }

    /** Kotlin CloseableKt.closeFinally under another name. */
    public static void closeSuppressed(java.io.Closeable resource, Throwable cause) {
        closeFinally(resource, cause);
    }

    /** Throws the error as it is; Kotlin code has no checked exceptions. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
