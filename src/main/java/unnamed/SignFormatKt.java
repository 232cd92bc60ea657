package unnamed;

/**
 * Merges app helpers with library helpers: the static class that the shipped build made from
 * Kotlin string helpers and media3 format/capability helpers.
 */
public final class SignFormatKt {
    /** App: a plain rectangle drawable of one colour, shaped further by the caller. */
    public static android.graphics.drawable.GradientDrawable solidDrawable(int color) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

    /** Kotlin string template: text followed by the number. */
    public static String concat(String text, int value) {
        return text + value;
    }

    /**
     * media3 RendererCapabilities.create: format support (4 handled, 2 unsupported DRM, 0
     * unsupported type), adaptive, tunneling and hardware acceleration flags in one int.
     */
    public static int createCapabilities(int formatSupport, int adaptiveSupport, int tunnelingSupport,
                                         int hardwareAccelerationSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAccelerationSupport;
    }

    /** media3 Renderer.getDurationToProgressUs default: run again in 10 ms. */
    public static long defaultDurationToProgressUs(DecoderVideoRenderer renderer) {
        return 10000L;
    }

    /** media3: builds the format and hands it to the track output. */
    public static void applyFormat(FormatBuilder builder, TrackOutput output) {
        output.format(builder.build());
    }

    /** Hash step: adds the string's hash (0 for null), then multiplies. */
    public static int combineHash(int hash, int multiplier, String value) {
        return (hash + (value != null ? value.hashCode() : 0)) * multiplier;
    }

    /**
     * media3 RendererCapabilities.isFormatSupported: support level 4 (handled), or 3 (exceeds
     * capabilities) when that is allowed.
     */
    public static boolean isFormatSupported(int support, boolean allowExceedsCapabilities) {
        int level = support & 7;
        return level == 4 || (allowExceedsCapabilities && level == 3);
    }

    /** Kotlin string template: text followed by the value. */
    public static String concat(String text, Object value) {
        return text + value;
    }

    /** Kotlin string template of three parts. */
    public static String concat(Object first, Object second, Object third) {
        return "" + first + second + third;
    }
}
