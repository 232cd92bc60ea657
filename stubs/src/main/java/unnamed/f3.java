package unnamed;

import java.util.regex.Matcher;

/**
 * Replacement for the Kotlin standard library's MatcherMatchResult under its minified name: h()
 * gives the groups of the match.
 */
public final class f3 {
    private final ez groups;

    public f3(Matcher matcher) {
        this.groups = new ez(matcher.toMatchResult());
    }

    public ez h() {
        return groups;
    }
}
