package unnamed;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Keys handled the same way on every screen. The media stop key leaves a player and stops a
 * guide's preview. overlayShown/active tell the guide, when it comes back, that the player was
 * left that way, so it stops its preview and shows it again.
 */
public final class GlobalKeyHandler {
    public static boolean overlayShown;
    public static boolean active;

    private GlobalKeyHandler() {
    }

    /** The guide in view registers itself when it resumes; nothing is kept for it. */
    public static void register(Activity activity) {
    }

    /** Called by the player when it is left with exit(). */
    public static void onExit(Activity activity) {
        overlayShown = true;
        active = true;
    }

    public static boolean handleKey(Activity activity, KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_MEDIA_STOP) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (activity instanceof PlayerExitListener) {
                ((PlayerExitListener) activity).exit();
            } else if (activity instanceof PlaybackStopListener) {
                ((PlaybackStopListener) activity).stopPlayback();
            } else {
                activity.finish();
            }
        }
        return true;
    }
}
