/*
 * Acts on key-down only; other actions return false so default handling still gets them. Kinds 0
 * and 2 turn Down into +1 and Up into -1, ask the activity in first to move focus from the
 * holder's position in second, and consume the key. Any other kind treats second as the
 * TermsActivity and steps its selected document within the range of LegalDocuments.ids.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.pritatro.player.legal.TermsActivity;
import com.pritatro.player.ui.CategoriesActivity;
import com.pritatro.player.ui.IntlActivity;

/**
 * Remote-control keys on lists and the terms body. Kinds 0 (category rows) and 2 (international
 * rows) step the focus up or down past header rows; kind 3 lets Left/Right switch the terms tab.
 */
public final class KeyListener implements View.OnKeyListener {
    public final Object first;
    public final Object second;
    public final byte kind;

    public KeyListener(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Step is 0 for every key except Up and Down, and kinds 0 and 2 use that to decline the
        // event.
        int step = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 0;
        switch (kind) {
            case 0: {
                if (step == 0) {
                    return false;
                }
                CategoryHolder holder = (CategoryHolder) second;
                ((CategoriesActivity) first).moveFocus(holder.position(), step);
                return true;
            }
            case 2: {
                if (step == 0) {
                    return false;
                }
                ItemHolder holder = (ItemHolder) second;
                ((IntlActivity) first).moveFocus(holder.position(), step);
                return true;
            }
            default: {
                TermsActivity activity = (TermsActivity) second;
                int count = LegalDocuments.ids.size();
                // The bounds keep the index within 0..count-1. With two documents, Left at 0 and
                // Right at 1 return false, so the key passes on.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && activity.selectedIndex > 0) {
                    activity.showDocument(activity.selectedIndex - 1);
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && activity.selectedIndex < count - 1) {
                    activity.showDocument(activity.selectedIndex + 1);
                    return true;
                }
                // Up and Down are left to the scroll view.
                return false;
            }
        }
    }
}
