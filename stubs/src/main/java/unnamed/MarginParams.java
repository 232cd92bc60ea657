// Replacement for RecyclerView.LayoutParams: margin layout params that also carry the item's holder.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MarginParams extends ViewGroup.MarginLayoutParams {
    public ViewHolder holder;
    /** Set when the item moved or changed, so its decoration insets must be worked out again. */
    public boolean insetsDirty = true;

    public MarginParams(int width, int height) {
        super(width, height);
    }

    public MarginParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarginParams(ViewGroup.LayoutParams source) {
        super(source);
        if (source instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) source;
            setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
    }
}
