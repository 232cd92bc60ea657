package unnamed;

import java.util.regex.Matcher;

/**
 * Replacement for the Kotlin standard library's MatcherMatchResult: getGroups() gives the groups of
 * the match.
 */
public final class MatcherMatchResult {
    private final MatchGroups groups;

    public MatcherMatchResult(Matcher matcher) {
        this.groups = new MatchGroups(matcher.toMatchResult());
    }

    public MatchGroups getGroups() {
        return groups;
    }
}
