/*
 * Recolours a settings row's label and value on each focus change and, when focus arrives outside
 * the compact layout, asks the activity to show that row's help.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pritatro.player.ui.SettingsActivity;

/** A settings row gaining focus shows its help after a pause; its texts follow the focus colours. */
public final class RowFocusListener implements View.OnFocusChangeListener {
    public final TextView label;
    public final SettingsActivity activity;
    public final TextView value;
    public final SettingsRow row;

    public RowFocusListener(TextView label, SettingsActivity activity, TextView value, SettingsRow row) {
        this.label = label;
        this.activity = activity;
        this.value = value;
        this.row = row;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Theme theme = activity.theme;
        label.setTextColor(hasFocus ? theme.focusText : theme.textPrimary);
        // Focused, both texts share the focus colour; unfocused, the value returns to its own
        // colour rather than the label's.
        value.setTextColor(hasFocus ? theme.focusText : theme.valueText);
        if (hasFocus && !activity.isCompact()) {
            activity.showHelpFor(row, false);
        }
    }
}
