// Replacement for the RecyclerView StaggeredGridLayoutManager: items in a grid of spanCount columns
// (vertical) or rows (horizontal).
package androidx.recyclerview.widget;

import unnamed.ScrollLayoutManager;

public class StaggeredGridLayoutManager extends ScrollLayoutManager {
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(orientation, spanCount);
    }

    /** Closes gaps left by items that changed size: lays the grid out again. */
    public final void checkForGaps() {
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }
}
