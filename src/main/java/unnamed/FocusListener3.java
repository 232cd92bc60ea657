package unnamed;

import android.view.View;

/** Focus feedback of a top-bar button: it grows a little while focused. */
public final class FocusListener3 implements View.OnFocusChangeListener {
    public final byte kind;

    public FocusListener3(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.08F : 1.0F;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
    }
}
