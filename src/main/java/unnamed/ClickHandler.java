/*
 * Forwards a view click to a stored callback, with a kind code fixed at construction choosing the
 * branch.
 */
package unnamed;

import android.view.View;

import com.pritatro.player.support.BlockedActivity;
import com.pritatro.player.ui.PlayerActivity;
import com.pritatro.player.ui.StbGuideActivity;

public final class ClickHandler implements View.OnClickListener {
    public final byte kind;
    public final StreamCallback callback;

    public ClickHandler(StreamCallback callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Every case, the default included, makes the same callback.invoke() call, so kind never
        // changes what a click does, and the view argument is not read.
        switch (kind) {
            case 0:
                callback.invoke();
                return;
            case 1:
                callback.invoke();
                return;
            case 2:
                callback.invoke();
                return;
            case 3:
                callback.invoke();
                return;
            default:
                callback.invoke();
                return;
        }
    }
}
