package unnamed;

/**
 * Replacement for Guava's AbstractFuture.GENERATE_CANCELLATION_CAUSES flag: when the system property
 * guava.concurrent.generate_cancellation_cause is "true", each cancellation gets its own
 * exception with a stack trace instead of the shared CancelResult constants.
 */
public final class Flags {
    public static final boolean enabled;

    static {
        boolean value = false;
        try {
            value = Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
        } catch (SecurityException ignored) {
            // Without access to the property the default stays.
        }
        enabled = value;
    }

    private Flags() {
    }
}
