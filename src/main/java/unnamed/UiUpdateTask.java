/*
 * Runnable that receives a channel's loaded programmes. It caches the list under the channel id,
 * replacing any earlier entry, then redraws the guide view if one exists.
 */
package unnamed;

import com.pritatro.player.ui.CatchUpGuideActivity;

import java.util.List;

/** Catch-up guide (kind 0, main thread): stores a channel's programmes and redraws the grid. */
public final class UiUpdateTask implements Runnable {
    public final byte kind;
    public final int channelId;
    public final CatchUpGuideActivity activity;
    public final List programs;

    public UiUpdateTask(byte kind, int channelId, CatchUpGuideActivity activity, List programs) {
        this.kind = kind;
        this.channelId = channelId;
        this.activity = activity;
        this.programs = programs;
    }

    @Override
    public void run() {
        // A result that arrives after the activity is destroyed is dropped, so nothing is stored
        // or drawn on a dead screen.
        if (activity.destroyed) {
            return;
        }
        activity.programCache.put(channelId, programs);
        if (activity.guide != null) {
            activity.guide.invalidate();
            activity.guide.updateInfo();
        }
    }
}
