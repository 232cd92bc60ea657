package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowInsets;

import com.pritatro.player.vod.BrowseActivity;

/**
 * Browser content (kind 0): keeps clear of the system bars by padding, and notes whether the
 * screen is landscape (the search strip only shows in landscape).
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final BrowseActivity activity;
    public final byte kind;

    public InsetsListener(BrowseActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        activity.landscape = v.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        v.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
