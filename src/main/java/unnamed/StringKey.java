/*
 * Wraps a single string name. The static zeroKey is the constant string "0".
 */
package unnamed;

public final class StringKey {
    public static final String zeroKey;
    public final String name;

    static {
        String constants = Constants.TAG;
        zeroKey = "0";
    }

    public StringKey(String name) {
        this.name = name;
    }
}
