/*
 * Each poster focus is passed straight to the browse screen; the constructor only forwards the
 * bound-reference details to FunctionRef.
 */
package unnamed;

import android.app.Activity;

import com.pritatro.player.vod.BrowseActivity;

/** Bound reference to BrowseActivity.onItemFocused(item, row), given to the poster rows. */
public final class PosterListener extends FunctionRef implements Combiner {
    public PosterListener(int arity, Activity instance, Class owner, String name, String signature) {
        super(arity, instance, owner, name, signature);
    }

    /**
     * The row may arrive as any Number; it is narrowed with intValue.
     */
    @Override
    public final Object apply3(Object item, Object row) {
        ((BrowseActivity) this.receiver).onItemFocused((MovieInfo) item, ((Number) row).intValue());
        return UnitValue.INSTANCE;
    }
}
