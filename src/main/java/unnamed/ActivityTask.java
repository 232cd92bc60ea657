package unnamed;

import android.app.Activity;
import android.view.View;

import com.pritatro.player.R;
import com.pritatro.player.vod.VodPlayerActivity;

/**
 * On-demand player ticks, by kind: 0 hides the remote key hint 15 s after start, 1 refreshes the
 * progress bar and the stats panel every second, 2 shows the controls once at start. Posted for
 * any other activity (after a notice was confirmed) there is nothing for the player to do.
 */
public final class ActivityTask implements Runnable {
    public final Activity activity;
    public final byte kind;

    public ActivityTask(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!(activity instanceof VodPlayerActivity) || activity.isFinishing()) {
            return;
        }
        VodPlayerActivity player = (VodPlayerActivity) activity;
        switch (kind) {
            case 0: {
                View hint = player.findViewById(R.id.remoteHint);
                if (hint != null) {
                    hint.setVisibility(View.GONE);
                }
                return;
            }
            case 1:
                player.updateProgress();
                ((StatsOverlay) player.lazy.get()).updateText();
                player.mainHandler.postDelayed(this, 1000L);
                return;
            default:
                player.showOverlay();
        }
    }
}
