/*
 * Maps a compare result to Sign.LESS, Sign.GREATER or Sign.EQUAL by its sign.
 */
package unnamed;

public final class SignFactory extends Sign {
    public static Sign fromCompare(int i) {
        if (i < 0) {
            return Sign.LESS;
        }
        if (i > 0) {
            return Sign.GREATER;
        }
        return Sign.EQUAL;
    }
}
