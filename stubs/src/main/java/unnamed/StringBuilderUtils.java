package unnamed;

/**
 * Replacement for a Kotlin string template compiled to a StringBuilder: appends the parts and
 * gives the text.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
