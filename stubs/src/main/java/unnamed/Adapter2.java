// Replacement for RecyclerView.ItemAnimator: the list's item animator base.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Adapter2 {
    /** The list this animator runs for, set by RecyclerView.setItemAnimator. */
    public RecyclerView recyclerView;

    /** Called when an item's animation ends: the holder may be reused and a leaving view goes. */
    public final void dispatchAnimationFinished(ViewHolder holder) {
        holder.setIsRecyclable(true);
        if (recyclerView != null) {
            recyclerView.removeAnimatingView(holder);
        }
    }
}
