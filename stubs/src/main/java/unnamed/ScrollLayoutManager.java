// Replacement for RecyclerView.LayoutManager: says how the list places its items (a line or a grid
// of spanCount items across, along orientation) and starts scrolls for it.
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public final int orientation;
    public final int spanCount;
    /** The list this manager is set on, or null. */
    public RecyclerView recyclerView;

    protected ScrollLayoutManager(int orientation, int spanCount) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation: " + orientation);
        }
        this.orientation = orientation;
        this.spanCount = Math.max(1, spanCount);
    }

    /** Scrolls the list to the scroller's target position (the scroll is immediate). */
    public final void startSmoothScroll(SmoothScroller scroller) {
        if (recyclerView != null && scroller.targetPosition >= 0) {
            recyclerView.scrollToPosition(scroller.targetPosition);
        }
    }

    /** Tells accessibility services where the item shown by host sits in the list. */
    public void onInitializeAccessibilityNodeInfoForItem(View host, AccessibilityNodeInfoWrapper nodeInfo) {
        ViewHolder holder = RecyclerView.getChildViewHolderInt(host);
        if (holder == null || holder.position() < 0) {
            return;
        }
        int line = holder.position() / spanCount;
        int span = holder.position() % spanCount;
        boolean vertical = orientation == VERTICAL;
        nodeInfo.info.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(
                vertical ? line : span, 1, vertical ? span : line, 1, false));
    }
}
