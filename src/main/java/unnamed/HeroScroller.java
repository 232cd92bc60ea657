package unnamed;

import android.content.Context;

/** Scrolls the browser's row list so the focused row comes into view (targetPosition). */
public final class HeroScroller extends SmoothScroller {
    public HeroScroller(Context context) {
        super(context);
    }
}
