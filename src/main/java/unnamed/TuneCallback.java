package unnamed;

import com.pritatro.player.ui.PlayerActivity;

/**
 * Result of the reconnect probe (kind 1). A result for an older session, or for a player that is
 * closing, is dropped; a stream that answers is played again, otherwise the next try is
 * scheduled.
 */
public final class TuneCallback implements Combiner {
    public final byte kind;
    public final int session;
    public final PlayerActivity activity;
    public final ChannelInfo channel;

    public TuneCallback(byte kind, int session, PlayerActivity activity, ChannelInfo channel) {
        this.kind = kind;
        this.session = session;
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public final Object apply3(Object result, Object error) {
        PlayerActivity a = activity;
        if (a.isFinishing() || a.sessionId != session) {
            return UnitValue.INSTANCE;
        }
        if (Boolean.TRUE.equals(result)) {
            a.playCurrentChannel();
        } else {
            a.scheduleReconnect(false);
        }
        return UnitValue.INSTANCE;
    }
}
