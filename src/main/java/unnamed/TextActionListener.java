/*
 * Handles taps on a keypad's field controls. Kind 1 removes the last character of the field; any
 * other kind focuses the field and asks the input method to show the soft keyboard.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Keypad fields: kind 0 opens the keyboard for a tapped search field, kind 1 deletes a digit. */
public final class TextActionListener implements View.OnClickListener {
    public final EditText field;
    public final byte kind;

    public TextActionListener(EditText field, byte kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 1) {
            int length = field.length();
            // An empty field is left alone, so delete never gets a negative start.
            if (length > 0) {
                field.getText().delete(length - 1, length);
            }
            return;
        }
        field.requestFocus();
        // The keyboard request is skipped if the input method service is unavailable.
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService("input_method");
        if (imm != null) {
            imm.showSoftInput(field, 1);
        }
    }
}
