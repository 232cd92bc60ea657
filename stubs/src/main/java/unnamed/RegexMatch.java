package unnamed;

import java.util.regex.Matcher;

/**
 * Replacement for the Kotlin standard library's MatcherMatchResult: a match found by a
 * java.util.regex.Matcher (left on that match) in input.
 */
public final class RegexMatch implements MatchResult {
    public final Matcher matcher;
    public final CharSequence input;
    private final MatchGroups groups;

    public RegexMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
        this.groups = new MatchGroups(matcher.toMatchResult());
    }

    /** Finds the first match at or after from, or gives null. */
    public static RegexMatch find(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new RegexMatch(matcher, input) : null;
    }

    @Override
    public MatchGroups groups() {
        return groups;
    }

    public MatchGroups getGroups() {
        return groups;
    }
}
