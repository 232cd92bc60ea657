package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pritatro.player.support.SupportActivity;

/**
 * Support screen buttons: 0 ends the running session, or opens a new one once it is over;
 * 1 closes the screen; the link button opens the session page in a browser.
 */
public final class ActionHandler implements View.OnClickListener {
    public final SupportActivity activity;
    public final byte kind;

    public ActionHandler(SupportActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The link button: opens the page of the current session. */
    public ActionHandler(SupportActivity activity, View linkButton) {
        this.activity = activity;
        this.kind = 2;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                if (SupportSession.state instanceof TerminalState) {
                    SupportSession.start(activity, true);
                } else {
                    SupportSession.close(activity);
                }
                return;
            case 1:
                activity.finish();
                return;
            default:
                String url = activity.qrContent;
                if (url != null) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (RuntimeException ignored) {
                        // No browser on this device.
                    }
                }
        }
    }
}
