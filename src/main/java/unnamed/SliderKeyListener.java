/*
 * Dialog key handler that turns Left/Right into slider steps and the confirm keys into a dismiss.
 * It returns true for those keys so the dialog does nothing further with them, and false for every
 * other key.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/** Keys of the volume boost dialog: Left/Right move the slider, OK closes the dialog. */
public final class SliderKeyListener implements DialogInterface.OnKeyListener {
    public final TickSlider slider;
    public final Dialog dialog;

    public SliderKeyListener(TickSlider slider, Dialog dialog) {
        this.slider = slider;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Only down events step the slider, so a held key keeps stepping through repeated
                // down events; the up event is still consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Left passes -1 and Right +1; the slider itself decides what one step means.
                    slider.select(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                }
                return true;
            default:
                // false hands every other key, Back included, to the dialog's default handling.
                return false;
        }
    }
}
