package unnamed;

import android.app.Activity;
import android.view.View;

/** The trailer screen's back button (kind 8): leaves the screen. */
public final class SharedClickListener implements View.OnClickListener {
    public final Activity activity;
    public final byte kind;

    public SharedClickListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
