/*
 * Recolours one locked-categories row when focus enters or leaves it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pritatro.player.ui.LockedCategoriesActivity;

/** A locked-categories row: its name and tag take the focus colour while focused. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final TextView name;
    public final LockedCategoriesActivity activity;
    public final TextView tag;

    public FocusChangeListener(TextView name, LockedCategoriesActivity activity, TextView tag) {
        this.name = name;
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The theme is read at each change, not held; unfocused, the name returns to textColor and
        // the tag to mutedColor, while focused both use focusText.
        Theme theme = activity.theme;
        name.setTextColor(hasFocus ? theme.focusText : theme.textColor);
        tag.setTextColor(hasFocus ? theme.focusText : theme.mutedColor);
    }
}
