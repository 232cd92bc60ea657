// Replacement for RecyclerView.Recycler: holders taken off the list that may be bound again.
package unnamed;

import java.util.ArrayList;

public final class Recycler {
    public final ArrayList<ViewHolder> cachedViews = new ArrayList<>();

    /** Takes a reusable cached holder of the given view type out of the cache, or returns null. */
    public final ViewHolder take(int viewType) {
        for (int i = 0; i < cachedViews.size(); i++) {
            ViewHolder holder = cachedViews.get(i);
            if (holder != null && holder.itemViewType == viewType && holder.recyclable) {
                cachedViews.remove(i);
                return holder;
            }
        }
        return null;
    }

    /** Drops the cached holder at index; it will not be reused. */
    public final void recycleCachedViewAt(int index) {
        ViewHolder holder = cachedViews.remove(index);
        if (holder != null) {
            holder.ownerRecyclerView = null;
            holder.position = -1;
        }
    }

    /** Takes the holder out of the cache so it stays with its current view. */
    public final void unscrapView(ViewHolder holder) {
        cachedViews.remove(holder);
    }
}
