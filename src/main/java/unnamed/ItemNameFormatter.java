package unnamed;

import com.pritatro.player.support.SupportActivity;

/** Names an applied (kind 0) or rejected (kind 1) panel item from its label id. */
public final class ItemNameFormatter implements Mapper {
    public final SupportActivity activity;
    public final byte kind;

    public ItemNameFormatter(SupportActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object apply2(Object labelRes) {
        return activity.getString(((Number) labelRes).intValue());
    }
}
