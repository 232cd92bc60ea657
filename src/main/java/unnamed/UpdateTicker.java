package unnamed;

import android.content.Intent;

import com.pritatro.player.support.SupportActivity;
import com.pritatro.player.ui.LoginActivity;

/**
 * Support screen timers: 0 refreshes the countdown every second; 1 restarts the app at the login
 * screen after the panel changed the account, so the new account is used at once (the session
 * itself stays open).
 */
public final class UpdateTicker implements Runnable {
    public final SupportActivity activity;
    public final byte kind;

    public UpdateTicker(SupportActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.updateCountdown();
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        activity.restarting = true;
        SupportSession.logoutPending = false;
        activity.startActivity(new Intent(activity, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
