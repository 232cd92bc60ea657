package unnamed;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.pritatro.player.ui.MultiScreenActivity;
import com.pritatro.player.ui.StbGuideActivity;

import java.util.List;

/**
 * Search-field "go" of the channel searches: the first result is picked. In multi-screen the
 * first list row is clicked; in the STB guide the first result of the shared holder is opened.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final ListView list;
    public final ValueHolder results;
    public final Dialog dialog;
    public final StbGuideActivity guide;

    public EditorActionListener(MultiScreenActivity activity, ListView list) {
        this.list = list;
        this.results = null;
        this.dialog = null;
        this.guide = null;
    }

    public EditorActionListener(ValueHolder results, Dialog dialog, StbGuideActivity activity) {
        this.list = null;
        this.results = results;
        this.dialog = dialog;
        this.guide = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (guide != null) {
            List items = (List) results.value;
            if (items.isEmpty()) {
                return false;
            }
            StbGuideActivity.onSearchResultPicked(dialog, guide, (ChannelInfo) items.get(0));
            return true;
        }
        if (list.getCount() == 0) {
            return false;
        }
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        return true;
    }
}
