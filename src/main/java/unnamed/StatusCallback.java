package unnamed;

import com.pritatro.player.ui.LoginActivity;

/**
 * Login screen follow-ups: 0 opens a new QR session after the last one ended; 2 opens the guide
 * once an account sent from the phone is signed in.
 */
public final class StatusCallback implements Runnable {
    public final LoginActivity activity;
    public final byte kind;

    public StatusCallback(LoginActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (kind == 2) {
            if (LiveState.client != null) {
                activity.openGuide();
            }
            return;
        }
        activity.startQrSession();
    }
}
