package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * STB guide header buttons: on focus the text turns dark over the light focus background. Kind 1
 * (the update-status button) returns to its green, kind 2 (the other buttons) to white.
 */
public final class ColorFocusListener implements View.OnFocusChangeListener {
    public final byte kind;

    public ColorFocusListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ((TextView) v).setTextColor(hasFocus ? -15523011 : kind == 1 ? -7609713 : -1);
    }
}
