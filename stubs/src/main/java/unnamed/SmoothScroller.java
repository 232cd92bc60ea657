// Replacement for RecyclerView.SmoothScroller: names the adapter position to scroll to.
package unnamed;

import android.content.Context;

public class SmoothScroller {
    public int targetPosition = -1;

    public SmoothScroller() {
    }

    public SmoothScroller(Context context) {
    }
}
