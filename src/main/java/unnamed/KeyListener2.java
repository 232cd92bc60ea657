package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.pritatro.player.ui.GuideActivity;

/**
 * Keys on the live guide's top bar (0: Down returns to the grid) and its category list (1: Right
 * closes the panel and returns to the grid).
 */
public final class KeyListener2 implements View.OnKeyListener {
    public final GuideActivity activity;
    public final byte kind;

    public KeyListener2(GuideActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int wanted = kind == 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_RIGHT;
        if (keyCode != wanted) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.hideCategoryPanel();
        }
        return true;
    }
}
