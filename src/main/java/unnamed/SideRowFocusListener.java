package unnamed;

import android.view.View;
import android.widget.TextView;

/** STB guide side-panel row focus: dark text on the light focus colour, else white or the active blue. */
public final class SideRowFocusListener implements View.OnFocusChangeListener {
    public final boolean active;

    public SideRowFocusListener(boolean active) {
        this.active = active;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ((TextView) v).setTextColor(hasFocus ? -15523011 : active ? -8403713 : -1);
    }
}
