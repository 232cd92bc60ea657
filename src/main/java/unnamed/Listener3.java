package unnamed;

import com.pritatro.player.ui.PlayerActivity;

/** The live player's statistics listener (kind 17): new figures of a Meter refresh the info panel. */
public final class Listener3 implements Mapper {
    public final PlayerActivity activity;
    public final byte kind;

    public Listener3(PlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object apply2(Object meter) {
        if (!activity.isFinishing()) {
            activity.updateInfoPanel((Meter) meter);
        }
        return Unit.INSTANCE;
    }
}
