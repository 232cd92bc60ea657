package unnamed;

import android.content.DialogInterface;

import com.pritatro.player.ui.MultiScreenActivity;

/**
 * Runs when a dialog closes. Kind 0 runs the given action (the boost dialog reopens the settings
 * pad); kind 6 forgets the multi-screen popup menu.
 */
public final class DismissAction implements DialogInterface.OnDismissListener, Callback {
    public final Object target;
    public final byte kind;

    public DismissAction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        invoke();
    }

    @Override
    public final Object invoke() {
        if (kind == 6) {
            ((MultiScreenActivity) target).popupMenu = null;
        } else {
            ((Callback) target).invoke();
        }
        return UnitValue.INSTANCE;
    }
}
