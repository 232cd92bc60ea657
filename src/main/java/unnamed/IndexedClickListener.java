package unnamed;

import android.view.View;

import com.pritatro.player.legal.TermsActivity;

/** A click that carries a position: kind 3 opens that tab on the terms screen. */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;
    public final byte kind;

    public IndexedClickListener(Object target, int index, byte kind) {
        this.target = target;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                ((TermsActivity) target).showDocument(index);
        }
    }
}
