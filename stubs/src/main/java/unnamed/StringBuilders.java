package unnamed;

/** Stand-in for the media3 inlined StringBuilder tail: appends two parts and returns the text. */
public final class StringBuilders {
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
