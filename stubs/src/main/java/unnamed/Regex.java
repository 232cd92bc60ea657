package unnamed;

import java.util.regex.Pattern;

/**
 * Replacement for the Kotlin standard library's kotlin.text.Regex: a compiled java.util.regex
 * Pattern, read by callers as the field pattern.
 */
public class Regex {
    public final Pattern pattern;

    public Regex(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    @Override
    public String toString() {
        return pattern.toString();
    }
}
