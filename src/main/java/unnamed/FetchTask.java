package unnamed;

import com.pritatro.player.ui.CatchUpGuideActivity;

/**
 * Catch-up guide loader step (kind 0), run under the panel call throttle: reads one channel's
 * programme table from the panel and hands it to the screen (UiUpdateTask). A channel taken from
 * the skipped list that still has no programmes goes back there, so it is tried again later.
 */
public final class FetchTask implements StreamCallback {
    public final LoadAttempt attempt;
    public final CatchUpGuideActivity activity;
    public final int channelId;
    public final ApiClient client;
    public final byte kind;

    public FetchTask(LoadAttempt attempt, CatchUpGuideActivity activity, int channelId, ApiClient client, byte kind) {
        this.attempt = attempt;
        this.activity = activity;
        this.channelId = channelId;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        java.util.List programs = client.getEpg(channelId);
        if (programs.isEmpty() && attempt.fromSkipped) {
            synchronized (activity.finishedIds) {
                activity.skippedIds.add(channelId);
            }
        }
        activity.runOnUiThread(new UiUpdateTask((byte) 0, channelId, activity, programs));
        return Unit.INSTANCE;
    }
}
