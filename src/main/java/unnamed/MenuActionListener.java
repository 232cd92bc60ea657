/*
 * Menu callback of the live player: invoking it opens the stored channel through
 * ActivityClickListener.openFor.
 */
package unnamed;

import com.pritatro.player.ui.PlayerActivity;

/** The live player's "More" entries for a channel: kind 0 catch-up, kind 1 multi-screen. */
public final class MenuActionListener implements Callback {
    public final PlayerActivity activity;
    public final ChannelInfo channel;
    public final byte kind;

    public MenuActionListener(PlayerActivity activity, ChannelInfo channel, byte kind) {
        this.activity = activity;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The flag is true only for kind 0; every other kind passes false.
        ActivityClickListener.openFor(activity, channel, kind == 0);
        return UnitValue.INSTANCE;
    }
}
