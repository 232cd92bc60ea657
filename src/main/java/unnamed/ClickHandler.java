package unnamed;

import android.view.View;

import com.pritatro.player.support.BlockedActivity;
import com.pritatro.player.ui.PlayerActivity;
import com.pritatro.player.ui.StbGuideActivity;

/**
 * Every kind ends in the same callback call, so kind does not change what a click does.
 */
public final class ClickHandler implements View.OnClickListener {
    public final byte kind;
    public final StreamCallback callback;

    public ClickHandler(StreamCallback callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Any value above 3 falls to the default branch, which acts like the others.
        switch (kind) {
            case 0:
                int i = BlockedActivity.ZERO;
                callback.invoke();
                return;
            case 1:
                int i2 = PlayerActivity.MAX_CHANNEL_DIGITS;
                callback.invoke();
                return;
            case 2:
                int i3 = StbGuideActivity.NO_VALUE;
                callback.invoke();
                return;
            case 3:
                int i4 = StbGuideActivity.NO_VALUE;
                callback.invoke();
                return;
            default:
                int i5 = StbGuideActivity.NO_VALUE;
                callback.invoke();
                return;
        }
    }
}
