/*
 * Maps each JsonToken ordinal to a small case number, with NULL, STRING, NUMBER and BOOLEAN as 1
 * to 4 and every other token as 0, so a switch can branch on token kind.
 */
package unnamed;

import android.util.JsonToken;

public abstract class JsonTokenMap {
    public static final int[] $SwitchMap$android$util$JsonToken;

    static {
        int[] ordinals = new int[JsonToken.values().length];
        // Each catch lets the table still load if a constant is missing from the runtime's
        // JsonToken.
        try {
            ordinals[JsonToken.NULL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[JsonToken.STRING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[JsonToken.NUMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[JsonToken.BOOLEAN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$android$util$JsonToken = ordinals;
    }
}
