package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.text.Regex under another minified name (see
 * {@link Regex}).
 */
public final class CompiledRegex extends Regex {
    public CompiledRegex(String pattern) {
        super(pattern);
    }
}
