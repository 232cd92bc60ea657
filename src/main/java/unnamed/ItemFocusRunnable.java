/*
 * Holds an item and a row and, when run, passes both to BrowseActivity.focusItem, so the focus
 * change can be posted to run later instead of at once.
 */
package unnamed;

import com.pritatro.player.vod.BrowseActivity;

/** Browser (kind 0): focuses an item, preferring the given row. */
public final class ItemFocusRunnable implements Runnable {
    public final BrowseActivity activity;
    public final MovieInfo item;
    public final int row;
    public final byte kind;

    public ItemFocusRunnable(BrowseActivity activity, MovieInfo item, int row, byte kind) {
        this.activity = activity;
        this.item = item;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.focusItem(item, row);
    }
}
