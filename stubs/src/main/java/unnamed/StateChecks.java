package unnamed;

/**
 * Replacement for Kotlin's check(...) failure: throws IllegalStateException with the message.
 */
public final class StateChecks {
    private StateChecks() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** media3 Assertions.checkState failure without a message. */
    public static void fail() {
        throw new IllegalStateException();
    }
}
