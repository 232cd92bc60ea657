package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.text.MatchGroupCollection under its minified
 * name (see {@link MatchGroups}).
 */
public final class ez extends MatchGroups {
    public ez(java.util.regex.MatchResult match) {
        super(match);
    }
}
