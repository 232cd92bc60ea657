/*
 * When run, gives input focus to the item view at adapter position 0 of the activity's recycler.
 * If that position has no view holder yet, nothing happens.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatro.player.ui.IntlActivity;

public final class FocusRunnable implements Runnable {
    public final byte mode;
    public final IntlActivity activity;

    public FocusRunnable(IntlActivity intlActivity, byte mode) {
        this.mode = mode;
        this.activity = intlActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View actual;
        byte mode = this.mode;
        IntlActivity intlActivity = this.activity;
        switch (mode) {
            case 0:
                RecyclerView recyclerView = intlActivity.recycler;
                // A null recycler means the activity has not set it up yet, and throwUninitialized
                // reports it under the name "recycler".
                if (recyclerView == null) {
                    AppUtils.throwUninitialized("recycler");
                    throw null;
                }
                // This returns null when position 0 is not laid out or attached, so focus is
                // skipped instead of failing.
                ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
                if (viewHolder != null && (actual = viewHolder.itemView) != null) {
                    actual.requestFocus();
                }
                break;
            // Every mode other than 0 takes the same steps as mode 0.
            default:
                RecyclerView recyclerView2 = intlActivity.recycler;
                if (recyclerView2 == null) {
                    AppUtils.throwUninitialized("recycler");
                    throw null;
                }
                ViewHolder viewHolder2 = recyclerView2.findViewHolderForAdapterPosition(0);
                if (viewHolder2 != null && (actual = viewHolder2.itemView) != null) {
                    actual.requestFocus();
                }
                break;
        }
    }
}
