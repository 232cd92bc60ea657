package unnamed;

import android.view.View;
import android.widget.TextView;

/** Holder of one row of the categories screen (MenuAdapter case 0): the row, its title and the state text at its end. */
public final class CategoryHolder extends ViewHolder {
    public final View row;
    public final TextView title;
    public final TextView subtitle;

    public CategoryHolder(View row, TextView title, TextView subtitle) {
        super(row);
        this.row = row;
        this.title = title;
        this.subtitle = subtitle;
    }
}
