// Replacement for the minified RecyclerView view holder: a is the item view, q the list that owns
// the holder while it is attached. Holders a list shows extend ViewHolder (which adds the position).
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ca0 extends ViewHolderBase {
    public final View a;
    public RecyclerView q;

    public ca0(View itemView) {
        super(itemView);
        this.a = itemView;
    }
}
