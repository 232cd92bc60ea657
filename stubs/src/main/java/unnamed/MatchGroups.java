package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.text.MatchGroupCollection: the groups of one
 * regex match; get(i) gives group i's text, or null when the group took no part.
 */
public class MatchGroups {
    private final java.util.regex.MatchResult match;

    public MatchGroups(java.util.regex.MatchResult match) {
        this.match = match;
    }

    public Object get(int index) {
        return match.group(index);
    }
}
