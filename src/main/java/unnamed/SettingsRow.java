package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * One row of the settings screen: its title and help text, a function giving the value shown on
 * the right, and the action run when the row is pressed. The screen fills in the row's views.
 */
public final class SettingsRow {
    public final int labelRes;
    public final int helpRes;
    public final Callback value;
    /** The row's action. */
    public final Callback callback;
    public View view;
    public TextView valueView;

    public SettingsRow(int labelRes, int helpRes, Callback value, Callback callback) {
        this.labelRes = labelRes;
        this.helpRes = helpRes;
        this.value = value;
        this.callback = callback;
    }

    public View requireView() {
        if (view == null) {
            throw new IllegalStateException("row not built");
        }
        return view;
    }

    /** Shows the current value again. */
    public void refresh() {
        if (valueView == null) {
            return;
        }
        Object shown = value != null ? value.invoke() : null;
        valueView.setText(shown == null ? "" : shown.toString());
    }
}
