package unnamed;

/**
 * Stand-in for the media3 hash step inlined in the ID3 frames' hashCode: adds a string's hash (0 for
 * null), then multiplies.
 */
public final class HashCodes {
    public static int combine(int hash, int multiplier, String value) {
        return (hash + (value != null ? value.hashCode() : 0)) * multiplier;
    }
}
