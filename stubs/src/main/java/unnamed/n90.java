// Replacement for the minified RecyclerView.LayoutParams.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class n90 extends MarginParams {
    public n90(int width, int height) {
        super(width, height);
    }

    public n90(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public n90(ViewGroup.LayoutParams source) {
        super(source);
    }
}
