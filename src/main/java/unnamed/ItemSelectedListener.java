/*
 * Debounces the preview as the selection moves through the STB guide list. Each selection updates
 * the channel at once, then removes any pending refreshRunnable and posts it again 700 ms later,
 * so only a selection held for 700 ms runs it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pritatro.player.ui.StbGuideActivity;

/** STB guide list selection: shows the channel's now/next at once and previews it after 700 ms. */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final StbGuideActivity activity;

    public ItemSelectedListener(StbGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        activity.selectChannel(position);
        activity.mainHandler.removeCallbacks(activity.refreshRunnable);
        activity.mainHandler.postDelayed(activity.refreshRunnable, 700L);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
