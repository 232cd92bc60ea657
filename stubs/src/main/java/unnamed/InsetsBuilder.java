package unnamed;

import android.view.View;

/**
 * Replacement for androidx core's WindowInsetsCompat.Impl: the base implementation, for insets
 * the platform cannot report (nothing consumed, no stable insets). Subclasses read real
 * WindowInsets.
 */
public class InsetsBuilder {
    public final InsetsCompat host;
    /** Insets by type that replace what the platform reports, or null. */
    public Insets[] overrides;
    /** The view the insets were dispatched to, or null. */
    public View rootView;

    public InsetsBuilder(InsetsCompat host) {
        this.host = host;
    }

    public void setOverrides(Insets[] overrides) {
        this.overrides = overrides;
    }

    public Insets getStableInsets() {
        return Insets.NONE;
    }

    public void setStableInsets(Insets insets) {
    }

    public InsetsCompat consumeStableInsets() {
        return host;
    }

    public InsetsCompat consumeSystemWindowInsets() {
        return host;
    }

    public boolean isConsumed() {
        return false;
    }
}
