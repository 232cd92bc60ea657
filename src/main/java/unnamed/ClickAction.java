package unnamed;

import android.app.Activity;
import android.view.View;

/** Multi-screen touch buttons: kind 2 runs the given action (the count picker), 3 leaves. */
public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ClickAction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 2) {
            ((Callback) target).invoke();
        } else {
            ((Activity) target).finish();
        }
    }
}
