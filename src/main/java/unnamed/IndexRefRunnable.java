package unnamed;

import com.pritatro.player.ui.StbGuideActivity;

/** STB guide (kind 22): selects the row held by the index (a search pick) and focuses the list. */
public final class IndexRefRunnable implements Runnable {
    public final StbGuideActivity activity;
    public final MutableIndex position;
    public final byte kind;

    public IndexRefRunnable(StbGuideActivity activity, MutableIndex position, byte kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int index = position.value;
        activity.channelList.setSelection(index);
        activity.selectChannel(index);
        activity.channelList.requestFocus();
        activity.mainHandler.removeCallbacks(activity.refreshRunnable);
        activity.mainHandler.postDelayed(activity.refreshRunnable, 700L);
    }
}
