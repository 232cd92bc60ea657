/*
 * Handles clicks on the login screen, choosing the action by kind. Kind 0 attempts login and kind
 * 1 opens the support screen. Any other value, including the 2 set by the view constructor, opens
 * the last QR payload as a browsable link.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pritatro.player.ui.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {

    public final byte kind;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, View view) {
        kind = 2;
        this.activity = activity;
    }

    public LoginClickListener(LoginActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch ((int) kind) {
            default:
                String payload = activity.lastQrPayload;
                // With no payload yet, the click does nothing. The support session is paused
                // before the link opens, and any failure to start the viewer is swallowed.
                if (payload != null) {
                    SupportSession.pause(activity);
                    try {
                        activity.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse(payload)
                        ).addCategory(Intent.CATEGORY_BROWSABLE));
                    } catch (Throwable ignored) {
                    }
                }
                break;
            case (byte) 0:
                activity.attemptLogin();
                break;
            case (byte) 1:
                activity.startActivity(new Intent(activity, com.pritatro.player.support.SupportActivity.class));
                break;
        }
    }
}
