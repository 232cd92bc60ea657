package unnamed;

/**
 * Replacement for Guava's Hashing.smear: spreads the bits of a hash code so that nearby codes land
 * in different hash-table slots.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    public static int smear(Object object) {
        int hash = object == null ? 0 : object.hashCode();
        hash *= 0xcc9e2d51;
        return 0x1b873593 * Integer.rotateLeft(hash, 15);
    }
}
