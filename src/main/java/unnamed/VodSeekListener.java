package unnamed;

import android.widget.SeekBar;

import com.pritatro.player.vod.VodPlayerActivity;

/**
 * The on-demand seek bar: dragging sets the pending seek target (thousandths of the duration);
 * the seek is made when the finger lifts.
 */
public final class VodSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VodPlayerActivity activity;

    public VodSeekListener(VodPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        Player player = activity.player;
        if (!fromUser || player == null || player.getDuration() <= 0L) {
            return;
        }
        activity.seekTarget = Long.valueOf(player.getDuration() * progress / 1000L);
        activity.showOverlay();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        activity.mainHandler.removeCallbacks(activity.seekCommit);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        activity.mainHandler.removeCallbacks(activity.seekCommit);
        activity.mainHandler.post(activity.seekCommit);
    }
}
