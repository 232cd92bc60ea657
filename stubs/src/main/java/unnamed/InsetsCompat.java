package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Replacement for androidx core's WindowInsetsCompat: wraps platform WindowInsets; the work is
 * done by its impl (a WindowInsetsCompat, the API 21+ implementation).
 */
public final class InsetsCompat {
    public final InsetsBuilder impl;

    private InsetsCompat(WindowInsets insets) {
        this.impl = new WindowInsetsCompat(this, insets);
    }

    /** Wraps insets dispatched to view (view may be null when it is not known). */
    public static InsetsCompat wrap(WindowInsets insets, View view) {
        InsetsCompat compat = new InsetsCompat(insets);
        compat.impl.rootView = view;
        return compat;
    }
}
