package unnamed;

import java.util.regex.Matcher;

/** Replacement for the Kotlin standard library's RegexKt.findNext. */
public final class RegexKt {
    private RegexKt() {
    }

    /** The first match at or after from, or null. */
    public static MatcherMatchResult findNext(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new MatcherMatchResult(matcher) : null;
    }
}
