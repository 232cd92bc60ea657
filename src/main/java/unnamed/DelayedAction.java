package unnamed;

import com.pritatro.player.ui.SettingsActivity;

/**
 * A settings action run later on the main thread; target is the action itself, for callers that
 * hold it as a callback. Kind 3 ends the sign-out confirmation window: a second press after it
 * starts over.
 */
public final class DelayedAction implements Runnable, Callback {
    public final SettingsActivity activity;
    public final byte kind;
    public final Callback target = this;

    public DelayedAction(SettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        invoke();
    }

    @Override
    public Object invoke() {
        activity.isActive = false;
        activity.refreshRows();
        return null;
    }
}
