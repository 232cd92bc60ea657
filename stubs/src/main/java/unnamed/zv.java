package unnamed;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Replacement for pieces of the Kotlin standard library under a minified name: b is
 * Intrinsics.areEqual, y finds the next regex match (RegexKt.findNext).
 */
public final class zv {
    private zv() {
    }

    public static boolean b(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** The first match at or after from, or null. */
    public static f3 y(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new f3(matcher) : null;
    }
}
