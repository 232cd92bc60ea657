/*
 * Keeps one shared PlayerSession and its key in static fields, alongside a main-looper Handler and
 * a release task. release() cancels any pending release task, clears both fields, then releases
 * the old session.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class PlaybackHolder {
    public static PlayerSession player;
    public static String playerKey;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final CacheWorker releaseTask = new CacheWorker((byte) 3);

    public static void release() {
        handler.removeCallbacks(releaseTask);
        PlayerSession player2 = player;
        if (player2 == null) {
            return;
        }
        player = null;
        playerKey = null;
        player2.release();
    }
}
