package unnamed;

import android.app.Activity;

import java.util.List;

/** The multi-screen menu; the same dialog as the player's OK menu. */
public final class PopupMenuDialog extends ActionMenuDialog {
    public PopupMenuDialog(Activity activity, List items, Callback onDismiss) {
        super(activity, items, onDismiss);
    }
}
