package unnamed;

/** Stand-in for the media3 precondition failures: throw the matching unchecked exception. */
public final class TSWrapper {
    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }
}
