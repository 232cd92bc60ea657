/*
 * Constant tables for subtitle styling keywords and a whitespace splitter, plus a small immutable
 * token record of type, flags and length.
 */
package unnamed;

import java.util.regex.Pattern;

public final class SubtitleStyles {

    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");
    /**
     * In every set, the first argument equals the number of keywords that follow.
     */
    public static final AbstractImmutableSet POSITION_MODES = AbstractImmutableSet.construct(2, "auto", "none");
    public static final AbstractImmutableSet EMPHASIS_MARKS = AbstractImmutableSet.construct(3, "dot", "sesame", "circle");
    public static final AbstractImmutableSet FILL_STYLES = AbstractImmutableSet.construct(2, "filled", "open");
    public static final AbstractImmutableSet RUBY_POSITIONS = AbstractImmutableSet.construct(3, "after", "before", "outside");
    public final int tokenType;
    public final byte flags;
    public final int length;

    public SubtitleStyles(int tokenType, int flags, int length) {
        this.tokenType = tokenType;
        // Flags are narrowed to a byte, so only the low eight bits are kept.
        this.flags = (byte) flags;
        this.length = length;
    }
}
