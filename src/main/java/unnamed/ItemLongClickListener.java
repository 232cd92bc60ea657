package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pritatro.player.ui.StbGuideActivity;

/** STB guide long press on a channel: toggles it as a favourite. */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final StbGuideActivity activity;

    public ItemLongClickListener(StbGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        activity.selectChannel(position);
        activity.toggleFavorite();
        return true;
    }
}
