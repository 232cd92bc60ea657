package unnamed;

import com.pritatro.player.vod.BrowseActivity;

/**
 * Browser pending item. Kind 0: back from the details, focus returns to the item that was opened.
 * Kind 1: the last place was this item's details or player, so it opens again.
 */
public final class PendingFocusRunnable implements Runnable {
    public final BrowseActivity activity;
    public final MovieInfo item;
    public final byte kind;

    public PendingFocusRunnable(BrowseActivity activity, MovieInfo item, byte kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (kind == 0) {
            activity.focusItem(item, activity.lastRow);
        } else {
            activity.openItem(item);
        }
    }
}
