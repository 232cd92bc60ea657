/*
 * Adapts a method reference bound to a BrowseActivity to a one-argument Mapper call. apply2 casts
 * its argument to MovieInfo, opens it when kind is 0 and toggles its My List entry for any other
 * kind, then returns UnitValue.INSTANCE.
 */
package unnamed;

import android.app.Activity;

import com.pritatro.player.vod.BrowseActivity;

/** Bound references to BrowseActivity.openItem (kind 0) and toggleMyList (kind 1). */
public final class ItemListener extends FunctionRef implements Mapper {
    public final byte kind;

    public ItemListener(int arity, Activity instance, Class owner, String name, String signature, byte kind) {
        super(arity, instance, owner, name, signature);
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object item) {
        BrowseActivity activity = (BrowseActivity) this.receiver;
        if (kind == 0) {
            activity.openItem((MovieInfo) item);
        } else {
            activity.toggleMyList((MovieInfo) item);
        }
        return UnitValue.INSTANCE;
    }
}
