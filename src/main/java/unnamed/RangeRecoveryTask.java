package unnamed;

import com.pritatro.player.vod.VodPlayerActivity;

/**
 * HTTP 416 from the server (kind 6): the requested byte range lay past the file's end, which
 * happens when resuming near the end. The item restarts from the beginning.
 */
public final class RangeRecoveryTask implements Runnable {
    public final VodPlayerActivity activity;
    public final Player player;
    public final MediaItem item;
    public final byte kind;

    public RangeRecoveryTask(VodPlayerActivity activity, Player player, MediaItem item, byte kind) {
        this.activity = activity;
        this.player = player;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.player != player) {
            return;
        }
        activity.startPlayback(item, 0L);
    }
}
