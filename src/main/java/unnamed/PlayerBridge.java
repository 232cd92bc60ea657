package unnamed;

import android.webkit.JavascriptInterface;

import com.pritatro.player.vod.TrailerActivity;

/**
 * The trailer page's "App" object: when the YouTube player fails or the trailer ends, the
 * trailer screen closes (on the UI thread, ActionRunnable kind 21).
 */
public final class PlayerBridge {
    public final TrailerActivity activity;

    public PlayerBridge(TrailerActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void failed(int code) {
        activity.runOnUiThread(new ActionRunnable(activity, (byte) 21));
    }

    @JavascriptInterface
    public final void ended() {
        activity.runOnUiThread(new ActionRunnable(activity, (byte) 21));
    }
}
