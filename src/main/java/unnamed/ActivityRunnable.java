package unnamed;

import com.pritatro.player.ui.StbGuideActivity;

/** STB guide back in view (kind 7): the rows are redrawn and the preview restarts. */
public final class ActivityRunnable implements Runnable {
    public final StbGuideActivity activity;
    public final byte kind;

    public ActivityRunnable(StbGuideActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.channels.isEmpty()) {
            return;
        }
        activity.adapter.notifyDataSetChanged();
        activity.runPendingRefresh();
    }
}
