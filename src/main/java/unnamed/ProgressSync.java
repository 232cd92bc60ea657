package unnamed;

import android.content.SharedPreferences;

/**
 * Keeps the position of a catch-up programme under its key in the catch-up preferences, as
 * "position|duration". A programme watched to 90 % or more is forgotten, so it starts over next
 * time; positions under 30 s are not kept.
 */
public final class ProgressSync {
    private ProgressSync() {
    }

    public static void report(long position, long duration, String key) {
        SharedPreferences prefs = CloseUtils.catchupPrefs;
        if (prefs == null || key == null) {
            return;
        }
        boolean finished = duration > 0L && position >= duration * 9L / 10L;
        if (finished || position < 30000L) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, position + "|" + duration).apply();
        }
    }
}
