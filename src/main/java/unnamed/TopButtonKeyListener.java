/*
 * Key listener for the guide's header buttons. A DPAD down press moves focus to the activity's
 * channel list and consumes the key. Any other key, or the release, returns false so normal
 * handling continues.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.pritatro.player.ui.StbGuideActivity;

/** STB guide header buttons (kind 3): DPAD down leaves the header for the channel list. */
public final class TopButtonKeyListener implements View.OnKeyListener {
    public final StbGuideActivity activity;
    public final byte kind;

    public TopButtonKeyListener(StbGuideActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.channelList.requestFocus();
            return true;
        }
        return false;
    }
}
