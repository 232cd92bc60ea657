package unnamed;

import android.app.Activity;

/**
 * Posted to the screen in front after a server notice was confirmed (kind 2): with the dialog
 * gone, the screen's full-screen look is applied again.
 */
public final class NoticeTask implements Runnable {
    public final Activity activity;
    public final byte kind;

    public NoticeTask(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            ActivityThemeHelper.applyTheme(activity);
        }
    }
}
