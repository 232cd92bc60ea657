package unnamed;

import android.view.View;

import com.pritatro.player.ui.StbGuideActivity;

/** STB guide side-panel row; ClickListener3's case of the same kind (9) hides the panel and runs the action. */
public final class SideRowClickListener implements View.OnClickListener {
    public final StbGuideActivity activity;
    public final Action action;
    public final byte kind;

    public SideRowClickListener(StbGuideActivity activity, Action action, byte kind) {
        this.activity = activity;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        new ClickListener3(activity, action, kind).onClick(v);
    }
}
