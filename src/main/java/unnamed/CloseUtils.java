package unnamed;

/**
 * Merges app helpers with library helpers: the static utility class that the shipped build made
 * from app code and from Kotlin/Okio runtime helpers.
 */
public final class CloseUtils {
    private CloseUtils() {
    }

    /** media3 AudioManagerCompat.getAudioManager: the application's AudioManager. */
    public static android.media.AudioManager audioManager(android.content.Context context) {
        return (android.media.AudioManager) context.getApplicationContext()
                .getSystemService(android.content.Context.AUDIO_SERVICE);
    }

    /** App: the colours of the screens built in code, from the guide skin ("cable" or the satellite default). */
    public static Theme themeFor(android.content.Context context) {
        String skin = "satellite";
        android.content.SharedPreferences p = LiveState.prefs;
        if (p == null && context != null) {
            p = context.getApplicationContext().getSharedPreferences("app", 0);
        }
        if (p != null) {
            skin = p.getString("skin", "satellite");
        }
        return new Theme("cable".equals(skin) ? ThemeColors.CABLE : ThemeColors.SATELLITE);
    }

    public static Theme themeOf(android.content.Context context) {
        return themeFor(context);
    }

    /**
     * App: the title bar of the screens built in code: the title (large, accent colour), an optional
     * subtitle under it, and a count text (may be null) at the right.
     */
    public static android.view.View header(android.app.Activity activity, Theme theme, boolean compact,
            CharSequence title, CharSequence subtitle, android.widget.TextView count) {
        android.widget.LinearLayout row = new android.widget.LinearLayout(activity);
        row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        float density = activity.getResources().getDisplayMetrics().density;
        row.setPadding(0, 0, 0, (int) ((compact ? 6 : 12) * density));
        android.widget.LinearLayout texts = new android.widget.LinearLayout(activity);
        texts.setOrientation(android.widget.LinearLayout.VERTICAL);
        android.widget.TextView titleView = new android.widget.TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(theme.textPrimary);
        titleView.setTextSize(2, compact ? 22.0F : 28.0F);
        titleView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        texts.addView(titleView);
        if (subtitle != null) {
            android.widget.TextView sub = new android.widget.TextView(activity);
            sub.setText(subtitle);
            sub.setTextColor(theme.mutedColor);
            sub.setTextSize(2, 14.0F);
            texts.addView(sub);
        }
        row.addView(texts, new android.widget.LinearLayout.LayoutParams(0, -2, 1.0F));
        if (count != null) {
            if (count.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) count.getParent()).removeView(count);
            }
            row.addView(count);
        }
        return row;
    }

    /** App: the guide's number entry box: large bold digits with a shadow so they read over video. */
    public static void style(android.widget.TextView view) {
        view.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.MONOSPACE, android.graphics.Typeface.BOLD));
        view.setShadowLayer(6.0F, 0.0F, 2.0F, 0xCC000000);
        view.setGravity(android.view.Gravity.CENTER);
    }

    /** Okio's range check: fails unless 0 <= offset <= size and byteCount <= size - offset. */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    "size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Kotlin CloseableKt.closeFinally: closes the resource; a failure to close is added to cause as
     * suppressed, or thrown when there is no cause.
     */
    public static void closeFinally(java.io.Closeable resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeError) {
            if (cause == null) {
                CloseUtils.<RuntimeException>rethrow(closeError);
            }
            cause.addSuppressed(closeError);
        }
    }

    /** Kotlin CloseableKt.closeFinally under another name. */
    public static void closeSuppressed(java.io.Closeable resource, Throwable cause) {
        closeFinally(resource, cause);
    }

    /** Throws the error as it is; Kotlin code has no checked exceptions. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable error) throws T {
        throw (T) error;
    }

    // --- App helpers of films, series and catch-up (APPB) ---

    /** The "catch-up" preferences (set by App): positions kept for catch-up programmes. */
    public static android.content.SharedPreferences catchupPrefs;

    /** A placeholder poster standing for a PIN-locked category (negative id). */
    public static boolean isLocked(MovieInfo item) {
        return item != null && item.id < 0;
    }

    /** A formatted app string, for messages built outside an activity. */
    public static String errorText(int resId, Object arg) {
        return com.pritatro.player.App.instance.getString(resId, arg);
    }

    public static int getColor(android.content.Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    /** Key of the position kept for a catch-up programme: channel and start time. */
    public static String resumeKey(int streamId, GuideWindow programme) {
        return "c_" + streamId + "_" + programme.start;
    }

    /** The position (ms) kept under a catch-up key, 0 when none. */
    public static long resumeItems(String key) {
        android.content.SharedPreferences prefs = catchupPrefs;
        String value = prefs != null ? prefs.getString(key, null) : null;
        if (value == null) {
            return 0L;
        }
        int bar = value.indexOf('|');
        try {
            return Long.parseLong(bar >= 0 ? value.substring(0, bar) : value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** media3 ExoPlayer.Builder context supplier: the process-wide bandwidth meter. */
    public static Owner fromContext(android.content.Context context) {
        return Owner.getSingletonInstance(context);
    }
}
