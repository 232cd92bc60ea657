/*
 * Restores focus to one poster in the browser's nested lists. It finds the outer row's holder,
 * scrolls that row's inner list to the column, and then, on a later pass of the list's queue,
 * focuses the poster's view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatro.player.vod.BrowseActivity;

/** Browser: once the row is laid out, its list scrolls to the column and that poster takes focus. */
public final class RowFocusRunnable implements Runnable {
    public final BrowseActivity activity;
    public final int row;
    public final int column;

    public RowFocusRunnable(BrowseActivity activity, int row, int column) {
        this.activity = activity;
        this.row = row;
        this.column = column;
    }

    @Override
    public final void run() {
        ViewHolderBase holder = activity.rowsView.findViewHolderForAdapterPosition(row);
        // Returns when the row has no bound holder yet or its holder is not a poster row.
        if (!(holder instanceof RowViewHolder)) {
            return;
        }
        final RecyclerView list = ((RowViewHolder) holder).list;
        // A negative column is clamped, so -1 focuses the first poster.
        final int col = Math.max(0, column);
        list.scrollToPosition(col);
        // The poster's holder exists only once the scroll has laid it out, hence the post; if it
        // is still missing, focus stays where it was.
        list.post(new Runnable() {
            @Override
            public void run() {
                ViewHolderBase item = list.findViewHolderForAdapterPosition(col);
                if (item != null) {
                    item.itemView.requestFocus();
                }
            }
        });
    }
}
