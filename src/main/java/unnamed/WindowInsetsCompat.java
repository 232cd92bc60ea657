/*
 * Wraps platform WindowInsets and adds a cache for stable insets. The consume calls wrap the
 * platform's consumed insets into a new InsetsCompat with a null second argument. isConsumed is
 * passed straight to the platform object.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompat extends WindowInsetsBase {
    public Insets stableInsetsCache = null;

    public WindowInsetsCompat(InsetsCompat insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }

    @Override
    public InsetsCompat consumeStableInsets() {
        return InsetsCompat.wrap(this.platformInsets.consumeStableInsets(), null);
    }

    @Override
    public InsetsCompat consumeSystemWindowInsets() {
        return InsetsCompat.wrap(this.platformInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final Insets getStableInsets() {
        // The four stable inset sides are read from the platform once and then reused.
        // setStableInsets replaces the cached value, and setting null makes the next call rebuild
        // it.
        if (this.stableInsetsCache == null) {
            this.stableInsetsCache = Insets.of(this.platformInsets.getStableInsetLeft(), this.platformInsets.getStableInsetTop(), this.platformInsets.getStableInsetRight(), this.platformInsets.getStableInsetBottom());
        }
        return this.stableInsetsCache;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(Insets insets) {
        // Overrides the cached value without changing the platform insets, so later calls here
        // return the given insets.
        this.stableInsetsCache = insets;
    }
}
