package unnamed;

import android.view.View;

import com.pritatro.player.ui.MultiScreenActivity;

/** Tap on a multi-screen tile (kind 1): selects it, or opens the channel picker when selected. */
public final class SlotClickListener implements View.OnClickListener {
    public final MultiScreenActivity activity;
    public final int slot;
    public final byte kind;

    public SlotClickListener(MultiScreenActivity activity, int slot, byte kind) {
        this.activity = activity;
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedIndex == slot) {
            activity.showChannelPicker();
        } else {
            activity.highlightScreen(slot);
        }
    }
}
