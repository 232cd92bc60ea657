/*
 * Adapter for a vertical list of rows, one per Section; each row is a bold title above a
 * horizontal RecyclerView. Each row index gets a PosterAdapter once, kept in rowStates, so
 * rebinding only swaps in the section's items and refreshes. The three listeners given to the
 * constructor are passed to every PosterAdapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatro.player.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The rows of the films/series browser: one titled horizontal poster list per Section. Focus,
 * click and long press on a poster go to the three listeners (see PosterAdapter).
 */
public final class VideoAdapter extends Adapter {
    public final PosterListener focusListener;
    public final ItemListener openListener;
    public final ItemListener listListener;
    public List<Section> sections = EmptyLists.INSTANCE;
    /** Poster adapter kept per row index, so a refresh reuses it. */
    public final HashMap<Integer, PosterAdapter> rowStates = new HashMap<>();
    /** Rows whose list position was moved by the user; a new list clears it. */
    public final HashSet<Integer> selectedRows = new HashSet<>();

    public VideoAdapter(PosterListener focusListener, ItemListener openListener, ItemListener listListener) {
        this.focusListener = focusListener;
        this.openListener = openListener;
        this.listListener = listListener;
    }

    @Override
    public final int getItemCount() {
        return sections.size();
    }

    @Override
    public final ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Padding is given in dp and converted with the display density; at density 2, 6 dp
        // becomes 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
        TextView title = new TextView(context);
        title.setId(R.id.rowTitle);
        title.setTextColor(-1);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the title follows the user's font scale.
        title.setTextSize(2, 17.0f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding((int) (8 * density), 0, 0, (int) (6 * density));
        row.addView(title, new LinearLayout.LayoutParams(-1, -2));
        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.rowList);
        list.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL));
        // With no item animator, refreshing a row's posters redraws them without change
        // animations.
        list.setItemAnimator(null);
        row.addView(list, new LinearLayout.LayoutParams(-1, -2));
        row.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new RowViewHolder(row);
    }

    @Override
    public final void bindViewHolder(ViewHolder holder, int position) {
        RowViewHolder row = (RowViewHolder) holder;
        Section section = sections.get(position);
        row.title.setText(section.title);
        // Adapters are keyed by row position, not by section. If the section list changes, row 2
        // keeps its PosterAdapter and only gets the new section's items.
        PosterAdapter posters = rowStates.get(position);
        if (posters == null) {
            posters = new PosterAdapter(focusListener, openListener, listListener);
            rowStates.put(position, posters);
        }
        posters.focusedIndex = position;
        // A section with null items gets an empty list, so the poster adapter never holds null.
        posters.items = section.items != null ? section.items : EmptyLists.INSTANCE;
        row.list.setAdapter(posters);
        // This redraws the posters from the items just set, even when the row view already held
        // this adapter.
        posters.notifyDataSetChanged();
    }
}
