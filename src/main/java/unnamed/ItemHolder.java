package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Holder of one row of the international channels list (MenuAdapter case 1): the row layout, its
 * title and the state or count text at its end.
 */
public final class ItemHolder extends ViewHolder {
    public final View row;
    public final TextView title;
    public final TextView state;

    public ItemHolder(View row, TextView title, TextView state) {
        super(row);
        this.row = row;
        this.title = title;
        this.state = state;
    }
}
