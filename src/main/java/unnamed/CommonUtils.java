package unnamed;

import android.graphics.drawable.GradientDrawable;

/** Small drawing and text helpers of the STB guide. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static GradientDrawable colorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
