// Replacement for RecyclerView's fast-scroller fade state: fadeState 1 showing, 2 shown, 3 hiding.
package unnamed;

import android.animation.ValueAnimator;

public final class Animated {
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public byte fadeState;
}
