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
    public static Activity current;

    private GlobalKeyHandler() {
    }

    /** The guide in view registers itself when it resumes. */
    public static void register(Activity activity) {
        current = activity;
    }

    /** Called by the player when it is left with exit(). */
    public static void onExit(Activity activity) {
        overlayShown = true;
        active = true;
        if (current == activity) {
            current = null;
        }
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

    public static boolean handle(Activity activity, KeyEvent event) {
        return handleKey(activity, event);
    }
}
