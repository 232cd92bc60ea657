/*
 * Each kind works on state of the browser (its hero item and row list) or of ContentRepository
 * (the preload queue), and every kind stops at once when the activity is finishing.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatro.player.vod.BrowseActivity;

import java.util.ArrayList;

/**
 * Browser tasks, by kind. 0: fetch the details of the hero item and show them if it is still
 * the hero. 1: fetch details for the items queued around the focus. 2: after the rows went back
 * to the top, the first poster takes focus.
 */
public final class HeroRunnable implements Runnable {
    public final BrowseActivity activity;
    public final byte kind;

    public HeroRunnable(BrowseActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final BrowseActivity a = activity;
        if (a.isFinishing()) {
            return;
        }
        switch (kind) {
            case 0: {
                final MovieInfo item = a.heroItem;
                // Locked items get no details loaded.
                if (item == null || CloseUtils.isLocked(item)) {
                    return;
                }
                ContentRepository.loadDetails(item, new Combiner() {
                    @Override
                    public Object apply3(Object details, Object error) {
                        // The answer comes later: if another item became the hero meanwhile, these
                        // details are dropped instead of overwriting the new hero.
                        if (!a.isFinishing() && a.heroItem == item && details instanceof MovieDetails) {
                            a.bindHero(item, (MovieDetails) details);
                        }
                        return UnitValue.INSTANCE;
                    }
                });
                return;
            }
            case 1: {
                ArrayList<MovieInfo> queued = new ArrayList<>();
                Object next;
                // At most 8 items leave the queue per run; the rest wait for a later run.
                while (queued.size() < 8 && (next = ContentRepository.preloadQueue.pollFirst()) != null) {
                    queued.add((MovieInfo) next);
                }
                for (final MovieInfo item : queued) {
                    // Items with cached details are skipped; the callback drops the answer, so
                    // nothing is shown here.
                    if (ContentRepository.getCachedDetails(item) == null) {
                        ContentRepository.loadDetails(item, new Combiner() {
                            @Override
                            public Object apply3(Object details, Object error) {
                                return UnitValue.INSTANCE;
                            }
                        });
                    }
                }
                return;
            }
            default: {
                ViewHolderBase row = a.rowsView.findViewHolderForAdapterPosition(0);
                if (row instanceof RowViewHolder) {
                    RecyclerView list = ((RowViewHolder) row).list;
                    list.scrollToPosition(0);
                    // Right after scrolling, the first poster may have no view holder yet, in
                    // which case focus is not moved.
                    ViewHolderBase first = list.findViewHolderForAdapterPosition(0);
                    if (first != null) {
                        first.itemView.requestFocus();
                    }
                }
            }
        }
    }
}
