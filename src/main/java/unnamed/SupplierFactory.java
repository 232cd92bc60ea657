package unnamed;

import com.pritatro.player.vod.VodPlayerActivity;

/**
 * Lazy parts of the on-demand player: kind 2 the stats panel, kind 3 the still-watching prompt
 * (after 4 hours without a key or touch; nobody answering closes the player).
 */
public final class SupplierFactory implements Callback {
    public final VodPlayerActivity activity;
    public final byte kind;

    public SupplierFactory(VodPlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 2) {
            return new StatsOverlay(activity);
        }
        return new StillWatchingOverlay(activity, PlayerFunction.IDLE_MS,
                new ItemCallback(activity, (byte) 2), new ItemCallback(activity, (byte) 3));
    }
}
