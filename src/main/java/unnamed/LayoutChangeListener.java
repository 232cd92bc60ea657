package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;

/**
 * The browser's side rail (kind 2): after each layout its area is excluded from the system
 * back-swipe gesture, so swipes on the rail stay with the app.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final View rail;
    public final byte kind;

    public LayoutChangeListener(View rail, byte kind) {
        this.rail = rail;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (Build.VERSION.SDK_INT >= 29) {
            rail.setSystemGestureExclusionRects(Collections.singletonList(new Rect(0, 0, right - left, bottom - top)));
        }
    }
}
