// Replacement for the RecyclerView list-item holder base (the view a holder wraps).
package unnamed;

import android.view.View;

public class ViewHolderBase {
    public final View itemView;

    public ViewHolderBase(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }
}
