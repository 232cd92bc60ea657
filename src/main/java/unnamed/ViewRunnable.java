/*
 * Requests the soft keyboard for a view, retrying through the view's own message queue until the
 * view has window focus and is focused itself.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard request retried until the field has window focus (kind 5): up to triesLeft more
 * attempts, 100 ms apart.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int triesLeft;
    public final byte kind;

    public ViewRunnable(View view, int triesLeft, byte kind) {
        this.view = view;
        this.triesLeft = triesLeft;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.requestFocus();
        if (view.hasWindowFocus() && view.isFocused()) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (imm != null && imm.showSoftInput(view, 1)) {
                return;
            }
        }
        // Each retry carries one fewer try, so triesLeft 3 gives at most four attempts; at 0 the
        // request stops without further posts.
        if (triesLeft > 0) {
            view.postDelayed(new ViewRunnable(view, triesLeft - 1, kind), 100L);
        }
    }
}
