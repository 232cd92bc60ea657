/*
 * Maps a tapped row of the STB guide's search dialog back to its channel and hands the dialog, the
 * activity and that channel to the guide's pick handler.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.pritatro.player.ui.StbGuideActivity;

import java.util.List;

/** STB guide search: a clicked result closes the dialog and selects that channel. */
public final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    public final ValueHolder results;
    public final Dialog dialog;
    public final StbGuideActivity activity;

    public SearchResultClickListener(ValueHolder results, Dialog dialog, StbGuideActivity activity) {
        this.results = results;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is looked up in the holder's current result list, so that list must match
        // the rows shown. A position with no channel does nothing.
        ChannelInfo channel = (ChannelInfo) CollectionUtils.getOrNull(position, (List) results.value);
        if (channel != null) {
            StbGuideActivity.onSearchResultPicked(dialog, activity, channel);
        }
    }
}
