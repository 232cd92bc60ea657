package unnamed;

import com.pritatro.player.ui.LoginActivity;

/** OK on the login screen's notice (kind 2: HTTPS failed on its certificate): open the guide. */
public final class OkListener implements Callback {
    public final LoginActivity activity;
    public final byte kind;

    public OkListener(LoginActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        activity.openGuide();
        return null;
    }
}
