/*
 * Fetches guide data lazily as the STB guide list scrolls. Each time the first visible row
 * changes, it walks the visible rows and starts an EPG fetch, with a guide action as its callback,
 * for each channel. Both the last first row and the set of requested ids live in holders passed
 * in, so they last across scroll events.
 */
package unnamed;

import android.widget.AbsListView;

import com.pritatro.player.ui.StbGuideActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * STB guide list scrolling: the guide data of the rows coming into view is requested once per
 * channel, and the rows are redrawn when it arrives.
 */
public final class ScrollListener implements AbsListView.OnScrollListener {
    public final StbGuideActivity activity;
    public final MutableIndex lastFirst;
    public final ValueHolder requested;

    public ScrollListener(StbGuideActivity activity, MutableIndex lastFirst, ValueHolder requested) {
        this.activity = activity;
        this.lastFirst = lastFirst;
        this.requested = requested;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // Skips empty layouts and repeated calls with the same first row, so work happens only
        // when the list moves by at least a row.
        if (visibleCount <= 0 || firstVisible == lastFirst.value) {
            return;
        }
        lastFirst.value = firstVisible;
        // Whatever set the holder starts with is copied once into a HashSet and stored back, so
        // later scrolls add to that same set.
        Set ids = requested.value instanceof HashSet ? (Set) requested.value : new HashSet((Set) requested.value);
        requested.value = ids;
        for (int i = firstVisible; i < firstVisible + visibleCount; i++) {
            Object item = CollectionUtils.getOrNull(i, activity.channels);
            // add returns false for an id already present, so each channel is requested at most
            // once. The id is recorded even when its streams are cached or the fetch later fails.
            if (item instanceof Channel && ids.add(Integer.valueOf(((Channel) item).id))
                    && LiveState.getCachedStreams((Channel) item) == null) {
                LiveState.fetchEpg((Channel) item, false, new StbGuideAction(activity, (byte) 17));
            }
        }
    }
}
