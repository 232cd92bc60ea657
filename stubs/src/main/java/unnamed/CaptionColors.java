package unnamed;

/** Stand-in for the media3 CEA-608 color table: white, green, blue, cyan, red, yellow, magenta. */
public final class CaptionColors {
    public static final int[] COLORS = {-1, -16711936, -16776961, -16711681, -65536, -256, -65281};
}
