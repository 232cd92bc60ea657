package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.text.MatchResult: one regex match, whose
 * groups() gives its {@link MatchGroups}.
 */
public interface MatchResult {
    MatchGroups groups();
}
