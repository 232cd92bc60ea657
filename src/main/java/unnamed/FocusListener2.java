package unnamed;

import android.view.View;

/**
 * A poster of a browser row: focus (kind 2) tells the browser which item and row now have focus;
 * a click (kind 4) opens the item. The item is the view's tag, the row the adapter's index.
 */
public final class FocusListener2 implements View.OnFocusChangeListener, View.OnClickListener {
    public final PosterAdapter adapter;
    public final byte kind;

    public FocusListener2(PosterAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        v.setScaleX(hasFocus ? 1.08f : 1.0f);
        v.setScaleY(hasFocus ? 1.08f : 1.0f);
        Object item = v.getTag();
        if (hasFocus && item != null) {
            adapter.clickListener.apply3(item, Integer.valueOf(adapter.focusedIndex));
        }
    }

    @Override
    public final void onClick(View v) {
        Object item = v.getTag();
        if (item != null) {
            adapter.focusListener.apply2(item);
        }
    }
}
