// Replacement for RecyclerView.ViewHolder as the base of the browse row holder.
package unnamed;

import android.view.View;

public class BaseViewHolder extends ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
