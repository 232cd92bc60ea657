package unnamed;

import android.content.Intent;

import com.pritatro.player.support.BlockedActivity;
import com.pritatro.player.ui.LoginActivity;

/**
 * Blocked screen buttons: 0 checks with the gate again, 1 signs out (dropping the server's stored
 * block) to use another account.
 */
public final class ActionClickHandler implements StreamCallback {
    public final BlockedActivity activity;
    public final byte kind;

    public ActionClickHandler(BlockedActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            activity.loadAccount();
            return null;
        }
        LiveState.clearAccount();
        // The gate's stored block was the old server's: the next account is judged afresh.
        activity.getSharedPreferences("gate", 0).edit().remove("blocked").remove("blocked_kind").remove("reason").commit();
        activity.startActivity(new Intent(activity, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
        return null;
    }
}
