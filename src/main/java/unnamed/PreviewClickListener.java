package unnamed;

import android.view.View;

import com.pritatro.player.ui.StbGuideActivity;

/** STB guide preview tap (kind 6): the selected channel opens full screen. */
public final class PreviewClickListener implements View.OnClickListener {
    public final StbGuideActivity activity;
    public final byte kind;

    public PreviewClickListener(StbGuideActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        activity.playChannel(activity.selectedIndex);
    }
}
