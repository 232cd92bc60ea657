/*
 * Shows an active/max connection count with a tinted icon in a TextView, fed by the shared
 * ChannelIndex state. The constructor styles the view and leaves it hidden. attach registers the
 * row as a listener, shows any cached count and asks for an update. refreshText rewrites the text
 * and highlight once a count exists, and detach unregisters the row and stops polling when no rows
 * remain.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.pritatro.player.R;

import java.util.LinkedHashSet;

public final class ConnectionCountRow {
    public final TextView textView;
    public final int defaultColor;
    public final View indicatorView;

    // Flag 4 drops the indicator view; flag 8 hides the row as GONE instead of INVISIBLE until data arrives.
    public ConnectionCountRow(TextView textView, int defaultColor, TextView indicatorView, int flags) {
        if ((flags & 4) != 0) {
            indicatorView = null;
        }

        boolean play = (flags & 8) == 0;

        this.textView = textView;
        this.defaultColor = defaultColor;
        this.indicatorView = indicatorView;

        Drawable icon = this.textView.getContext().getDrawable(R.drawable.ic_tv);
        Drawable mutated = null;
        if (icon != null) {
            mutated = icon.mutate();
            if (mutated != null) {
                // The icon is sized from the text size so it scales with the font; e.g. 20 px text
                // gives a 21 px square.
                int size = (int) (1.05F * this.textView.getTextSize());
                mutated.setBounds(0, 0, size, size);
            }
        }

        this.textView.setCompoundDrawables(mutated, (Drawable)null, (Drawable)null, (Drawable)null);
        this.textView.setCompoundDrawablePadding((int)(0.35F * this.textView.getTextSize()));
        this.textView.setGravity(16);
        this.textView.setVisibility(play ? View.INVISIBLE : View.GONE);
        // Starts in the default colour; the view stays hidden until refreshText has a count.
        this.setHighlighted(false);
    }

    public final void setHighlighted(boolean full) {
        int color = full ? -18611 : this.defaultColor;

        this.textView.setTextColor(color);
        Drawable drawable = this.textView.getCompoundDrawables()[0];

        if (drawable != null) {
            PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawable.setColorFilter(filter);
        }
    }

    public final void refreshText() {
        Integer connected = ChannelIndex.activeConnections;
        // With no count yet, nothing changes and the row keeps its hidden state.
        if (connected != null) {
            int count = connected;
            int max = ChannelIndex.maxConnections;
            String text = count + "/" + max;

            this.textView.setText((CharSequence)text);
            this.textView.setContentDescription((CharSequence)(this.textView.getContext().getString(R.string.acct_connections) + ": " + this.textView.getContext().getString(R.string.acct_connections_value, count, max)));
            // Highlights only when a positive limit is reached or passed: 3/3 and 4/3 highlight,
            // 2/3 does not, and a limit of 0 never does.
            boolean full = 1 <= max && max <= count;

            this.setHighlighted(full);
            this.textView.setVisibility(View.VISIBLE);

            if (this.indicatorView != null) {
                this.indicatorView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void attach() {
        ChannelIndex.listeners.add(this);

        // A cached count is shown at once, before the update request, instead of waiting for it.
        if (ChannelIndex.activeConnections != null) {
            this.refreshText();
        }

        ChannelIndex.requestUpdate();
    }

    public final void detach() {
        LinkedHashSet set = ChannelIndex.listeners;
        set.remove(this);

        // The poll task is cancelled only when the last listener leaves, so other attached rows
        // keep receiving updates.
        if (set.isEmpty()) {
            MainThread.handler.removeCallbacks(ChannelIndex.pollTask);
        }
    }
}
