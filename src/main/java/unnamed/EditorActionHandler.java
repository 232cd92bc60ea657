/*
 * Handles the action key of a text field in one of three ways chosen by a kind code: hiding the
 * soft keyboard for a PlayerActivity, clicking that activity's kGo view, or running a background
 * task.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pritatro.player.R;
import com.pritatro.player.ui.LoginActivity;
import com.pritatro.player.ui.PlayerActivity;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final byte kind;
    public final Object target;

    public EditorActionHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        switch (kind) {
            case 0: {
                PlayerActivity activity = (PlayerActivity) target;
                Object systemService = activity.getSystemService("input_method");
                // Calling getClass() makes a null service throw a NullPointerException here,
                // before the cast.
                systemService.getClass();
                ((InputMethodManager) systemService).hideSoftInputFromWindow(view.getWindowToken(), 0);
                return true;
            }
            case 1:
                PlayerActivity activity2 = (PlayerActivity) target;
                activity2.findViewById(R.id.kGo).performClick();
                return true;
            default:
                BackgroundTask textWatcher = (BackgroundTask) target;
                // 66 is the Enter key; 5, 6 and 2 are the next, done and go IME actions.
                boolean z = keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                // Any of these three action ids runs the task whatever the key event; other ids
                // need an Enter key event.
                if (i != 5 && i != 6 && i != 2) {
                    if (!z) {
                        return false;
                    }
                    // For Enter, only key-down (action 0) runs the task; the matching key-up still
                    // returns true, so it is consumed without running the task a second time.
                    if (keyEvent.getAction() != 0) {
                        return true;
                    }
                }
                textWatcher.execute();
                return true;
        }
    }
}
