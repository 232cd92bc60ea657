/*
 * Sizes the STB guide preview to 16:9 from the column's inner width when run after layout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.pritatro.player.ui.StbGuideActivity;

/** STB guide (kind 2): once laid out, the preview gets a 16:9 height for the column's width. */
public final class LayoutRunnable implements Runnable {
    public final View preview;
    public final LinearLayout.LayoutParams params;
    public final StbGuideActivity activity;
    public final View column;
    public final byte kind;

    public LayoutRunnable(View preview, LinearLayout.LayoutParams params, StbGuideActivity activity, View column, byte kind) {
        this.preview = preview;
        this.params = params;
        this.activity = activity;
        this.column = column;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The width excludes horizontal padding. Before layout it is 0 or less, and the run exits
        // leaving the height as it was.
        int width = column.getWidth() - column.getPaddingLeft() - column.getPaddingRight();
        if (width <= 0) {
            return;
        }
        // Integer division truncates: an inner width of 1000 gives 1000*9/16 = 562.
        params.height = width * 9 / 16;
        preview.setLayoutParams(params);
    }
}
