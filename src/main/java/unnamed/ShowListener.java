/*
 * Sets where input starts once the channel picker dialog is on screen. On touch devices the search
 * field takes focus and the soft keyboard is requested. On other devices the list takes focus with
 * its first row selected, so D-pad navigation starts from the top.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.pritatro.player.ui.MultiScreenActivity;

/**
 * Multi-screen channel picker shown: touch devices get the search field and its keyboard, remote
 * devices start on the list.
 */
public final class ShowListener implements DialogInterface.OnShowListener {
    public final MultiScreenActivity activity;
    public final EditText search;
    public final ListView list;

    public ShowListener(MultiScreenActivity activity, EditText search, ListView list) {
        this.activity = activity;
        this.search = search;
        this.list = list;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        if (DeviceUtils.isTouchDevice(activity)) {
            search.requestFocus();
            // The keyboard manager comes from the activity; if it is null the search field stays
            // focused with no keyboard.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
            if (imm != null) {
                imm.showSoftInput(search, 1);
            }
        } else {
            list.requestFocus();
            // Position 0 puts the selection on the first item, wherever the list was before.
            list.setSelection(0);
        }
    }
}
