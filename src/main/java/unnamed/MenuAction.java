package unnamed;

import com.pritatro.player.ui.MultiScreenActivity;

/** Multi-screen menu entry (kind 2): switches to the given number of tiles. */
public final class MenuAction implements Callback {
    public final MultiScreenActivity activity;
    public final int count;
    public final byte kind;

    public MenuAction(MultiScreenActivity activity, int count, byte kind) {
        this.activity = activity;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        activity.layoutScreens(count);
        return UnitValue.INSTANCE;
    }
}
