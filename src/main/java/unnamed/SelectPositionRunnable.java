/*
 * Moves the STB guide list's selection and the activity's selected channel to one index, then
 * restarts the 700 ms wait before the refresh runnable.
 */
package unnamed;

import com.pritatro.player.ui.StbGuideActivity;

/** STB guide after a list rebuild (kind 0): selects the row and schedules its preview. */
public final class SelectPositionRunnable implements Runnable {
    public final StbGuideActivity activity;
    public final int index;
    public final byte kind;

    public SelectPositionRunnable(StbGuideActivity activity, int index, byte kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.channelList.setSelection(index);
        activity.selectChannel(index);
        // Removing the pending refresh first means quick successive selections cause a single
        // refresh, 700 ms after the last one.
        activity.mainHandler.removeCallbacks(activity.refreshRunnable);
        activity.mainHandler.postDelayed(activity.refreshRunnable, 700L);
    }
}
