package unnamed;

import android.view.View;

/**
 * Replacement for androidx core's ViewCompat.setOnApplyWindowInsetsListener: installs the listener
 * on view and asks for the insets to be dispatched again, so it runs at once when attached.
 */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    public static void applyInsets(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
        view.requestApplyInsets();
    }
}
