package unnamed;

/**
 * Merges app helpers with library helpers: the static check helpers that the shipped build made
 * from app and library code.
 */
public final class Checks {
    /** media3 Assertions: a branch that cannot be reached. */
    public static void unexpected() {
        throw new IllegalStateException();
    }

    /** Kotlin Intrinsics.throwUninitializedPropertyAccessException: a lateinit read before set. */
    public static void throwUninitialized(String propertyName) {
        AppUtils.throwUninitialized(propertyName);
    }

    /** Kotlin Intrinsics.areEqual: equals that allows nulls on either side. */
    public static boolean areEqual(Object first, Object second) {
        return AppUtils.equalsNullSafe(first, second);
    }

    /** Guava-style precondition: throws IllegalStateException when the condition is false. */
    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
