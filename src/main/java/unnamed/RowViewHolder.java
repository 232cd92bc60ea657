/*
 * Holds the views of one row layout: the title TextView and the nested RecyclerView list, each
 * looked up by id once at construction. If either id is missing from the inflated view,
 * construction fails with NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatro.player.R;

public final class RowViewHolder extends BaseViewHolder {
    public final TextView title;
    public final RecyclerView list;

    public RowViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.rowTitle);
        findViewById.getClass();
        this.title = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.rowList);
        findViewById2.getClass();
        this.list = (RecyclerView) findViewById2;
    }
}
