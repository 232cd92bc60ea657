package unnamed;

import android.view.View;

import com.pritatro.player.ui.MultiScreenActivity;

/**
 * Long presses. On a multi-screen tile: the tile is selected and the screen-count picker opens.
 * On a poster (PosterAdapter): the poster's item is added to or removed from My list.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final Object owner;
    public final int slot;

    public LongClickListener(MultiScreenActivity activity, int slot) {
        this.owner = activity;
        this.slot = slot;
    }

    public LongClickListener(PosterAdapter adapter) {
        this.owner = adapter;
        this.slot = -1;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (owner instanceof MultiScreenActivity) {
            MultiScreenActivity activity = (MultiScreenActivity) owner;
            activity.highlightScreen(slot);
            activity.pickCount();
            return true;
        }
        PosterAdapter adapter = (PosterAdapter) owner;
        Object item = v.getTag();
        if (item == null) {
            return false;
        }
        adapter.longClickListener.apply2(item);
        return true;
    }
}
