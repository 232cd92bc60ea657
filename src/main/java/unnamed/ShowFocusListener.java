/*
 * When the dialog appears, moves focus to the stored field and asks the input method manager to
 * open its soft keyboard.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Dialog shown (kind 0): the given field takes focus and the keyboard opens. */
public final class ShowFocusListener implements DialogInterface.OnShowListener {
    public final View field;
    public final byte kind;

    public ShowFocusListener(View field, byte kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        field.requestFocus();
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService("input_method");
        // getSystemService can return null; then the field is focused but no keyboard opens.
        if (imm != null) {
            // Flag 1 is SHOW_IMPLICIT, a request the system may decline.
            imm.showSoftInput(field, 1);
        }
    }
}
