package unnamed;

import android.view.View;
import android.widget.TextView;

/** STB guide group rows (kind 3): the row's label turns dark while the row has focus. */
public final class TextFocusListener implements View.OnFocusChangeListener {
    public final TextView text;
    public final byte kind;

    public TextFocusListener(TextView text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        text.setTextColor(hasFocus ? -15523011 : -1);
    }
}
