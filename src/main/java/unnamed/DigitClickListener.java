/*
 * Keeps one digit per button and adds it to the field on each press; kind is stored but not read
 * here.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

/** On-screen keypad digit (kind 2): appends the digit, up to five digits. */
public final class DigitClickListener implements View.OnClickListener {
    public final EditText display;
    public final int digit;
    public final byte kind;

    public DigitClickListener(EditText display, int digit, byte kind) {
        this.display = display;
        this.digit = digit;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // length() counts what is already shown, so once five characters are there further presses
        // do nothing.
        if (display.length() < 5) {
            display.append(String.valueOf(digit));
        }
    }
}
