package unnamed;

import com.pritatro.player.ui.MultiScreenActivity;

/**
 * Restarts a multi-screen tile after a player error (kind 1), unless the tile has been retuned
 * or released in the meantime.
 */
public final class ReconnectRunnable implements Runnable {
    public final ReconnectHolder holder;
    public final Player player;
    public final MultiScreenActivity activity;
    public final ChannelInfo channel;
    public final byte kind;

    public ReconnectRunnable(ReconnectHolder holder, Player player, MultiScreenActivity activity, ChannelInfo channel, byte kind) {
        this.holder = holder;
        this.player = player;
        this.activity = activity;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || holder.player != player || !activity.screens.contains(holder)) {
            return;
        }
        activity.playChannel(holder, channel);
        activity.highlightScreen(activity.selectedIndex);
    }
}
