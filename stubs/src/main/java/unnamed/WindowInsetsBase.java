package unnamed;

import android.view.WindowInsets;

/**
 * Replacement for androidx core's WindowInsetsCompat.Impl20: an implementation backed by platform
 * WindowInsets.
 */
public class WindowInsetsBase extends InsetsBuilder {
    public final WindowInsets platformInsets;

    public WindowInsetsBase(InsetsCompat host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }
}
