package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.pritatro.player.ui.CategoriesActivity;
import com.pritatro.player.ui.IntlActivity;

/**
 * Key listener of a text field: on the categories (0) and international channels (1) screens, Down
 * in the search box moves focus to the first row; on the login form (2), a hardware Enter key moves
 * on to the next field (or signs in from the last one), as the keyboard's action button does.
 */
public final class SearchKeyListener implements View.OnKeyListener {
    public final Object owner;
    public final byte kind;

    public SearchKeyListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0:
            case 1:
                if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (kind == 0) {
                        ((CategoriesActivity) owner).moveFocus(-1, 1);
                    } else {
                        ((IntlActivity) owner).moveFocus(-1, 1);
                    }
                }
                return true;
            default:
                if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((BackgroundTask) owner).execute();
                }
                return true;
        }
    }
}
