package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.pritatro.player.ui.LoginActivity;

/**
 * After the account came over from the old app: 0 keeps the old app, 1 asks the system to remove
 * it. Either way the guide opens.
 */
public final class HandoffDialogListener implements Callback {
    public final LoginActivity activity;
    public final byte kind;

    public HandoffDialogListener(LoginActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 1) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_DELETE,
                        Uri.parse("package:" + HandoffProvider.OLD_PACKAGE)));
            } catch (RuntimeException ignored) {
                // No installer screen: the old app simply stays.
            }
        }
        activity.openGuide();
        return null;
    }
}
