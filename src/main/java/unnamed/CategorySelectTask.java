package unnamed;

import android.widget.ListView;

import com.pritatro.player.legacy.MoveActivity;
import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.SettingsActivity;

/**
 * Deferred work on a position or id: 3 refresh a channel's catch-up entry in the background, 4 put
 * the live guide's category list on a row and focus it, 6 and 8 show the download progress (percent)
 * of an app update on the move screen and the settings screen.
 */
public final class CategorySelectTask implements Runnable {
    public final Object target;
    public final int value;
    public final byte kind;

    public CategorySelectTask(Object target, int value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                Caches.getCatchupWindows((ApiClient) target, value);
                return;
            case 4: {
                ListView list = ((GuideActivity) target).categoryList;
                list.setSelection(value);
                list.requestFocus();
                return;
            }
            case 6:
                ((MoveActivity) target).actionButton.setText(value + "%");
                return;
            default: {
                SettingsActivity settings = (SettingsActivity) target;
                if (settings.helpText != null) {
                    settings.helpText.setText(value + "%");
                }
                return;
            }
        }
    }
}
