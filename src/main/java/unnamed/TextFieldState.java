/*
 * Tracks the status of one input field, starting at NONE, along with the TextView that serves as
 * its label.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

public final class TextFieldState {
    public final TextView label;
    public FieldStatus state;

    public TextFieldState(EditText editText, TextView textView) {
        this.label = textView;
        this.state = FieldStatus.NONE;
    }
}
