package unnamed;

import android.view.View;

import com.pritatro.player.ui.GuideActivity;

/**
 * Live guide callbacks: 0 the live lists changed (redraw the grid), 1 the preview's player view
 * (lazy), 2 the preview started playing (show the player view again).
 */
public final class StateCallback implements Callback {
    public final GuideActivity activity;
    public final byte kind;

    public StateCallback(GuideActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        GuideActivity a = activity;
        switch (kind) {
            case 0:
                if (!a.isFinishing() && a.guideView != null) {
                    a.guideView.setChannels(LiveState.currentStreams, a.currentStreamId >= 0 ? Integer.valueOf(a.currentStreamId) : null);
                    a.updateChannelsButton();
                }
                return Unit.INSTANCE;
            case 1:
                return a.previewSurface;
            default:
                ((View) a.playerViewHolder.getValue()).setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
        }
    }
}
