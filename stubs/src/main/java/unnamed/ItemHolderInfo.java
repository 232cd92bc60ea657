// Replacement for RecyclerView.ItemAnimator.ItemHolderInfo: where an item was or will be laid out.
package unnamed;

import android.view.View;

public final class ItemHolderInfo {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public ItemHolderInfo(View view) {
        this.left = view.getLeft();
        this.top = view.getTop();
        this.right = view.getRight();
        this.bottom = view.getBottom();
    }
}
