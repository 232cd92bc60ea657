package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatro.player.ui.LockedCategoriesActivity;

import java.util.Collections;

/**
 * A locked-categories row (reached only after the PIN): a click locks the category behind the
 * PIN, or unlocks it, then repaints the row and the count.
 */
public final class RowClickListener implements View.OnClickListener {
    public final Category category;
    public final LinearLayout row;
    public final TextView name;
    public final LockedCategoriesActivity activity;
    public final String source;

    public RowClickListener(Category category, LinearLayout row, TextView name, LockedCategoriesActivity activity,
                            String source) {
        this.category = category;
        this.row = row;
        this.name = name;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        boolean locked = AdultContentFilter.isListed(source, category);
        AdultContentFilter.applyChanges(Collections.singletonList(new Pair2(source, category)),
                locked ? Collections.emptySet() : Collections.singleton(AdultContentFilter.makeKey(source, category.id)));
        LockedCategoriesActivity.updateRow(category, row, name, activity, source);
        activity.updateCount();
    }
}
