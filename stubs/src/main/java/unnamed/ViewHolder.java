// Replacement for RecyclerView.ViewHolder: the item view with its adapter position and state flags.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public class ViewHolder extends ViewHolderBase {
    /** Flag: the bound data changed and the holder must be bound again. */
    public static final int FLAG_UPDATE = 2;
    /** Flag: the holder's position and data can no longer be trusted. */
    public static final int FLAG_INVALID = 4;
    /** Flag: the list leaves this holder alone. */
    public static final int FLAG_IGNORE = 128;

    public final View view;
    /** The list that owns the holder while it is attached. */
    public RecyclerView ownerRecyclerView;
    public int position = -1;
    public int oldPosition = -1;
    public int itemViewType;
    public int flags;
    public boolean recyclable = true;

    public ViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
    }

    /** Adapter position of the item shown, or -1 when none is bound or it is no longer valid. */
    public final int position() {
        return isInvalid() ? -1 : position;
    }

    public final boolean isInvalid() {
        return (flags & FLAG_INVALID) != 0;
    }

    public final boolean shouldIgnore() {
        return (flags & FLAG_IGNORE) != 0;
    }

    public final void addFlags(int flags) {
        this.flags |= flags;
    }

    /** Moves the holder by offset positions; the first shift remembers where it started. */
    public final void offsetPosition(int offset, boolean applyToPreLayout) {
        if (oldPosition == -1) {
            oldPosition = position;
        }
        position += offset;
        if (applyToPreLayout) {
            oldPosition += offset;
        }
        if (itemView.getLayoutParams() instanceof MarginParams) {
            ((MarginParams) itemView.getLayoutParams()).insetsDirty = true;
        }
    }

    public final void setIsRecyclable(boolean recyclable) {
        this.recyclable = recyclable;
    }

    @Override
    public String toString() {
        return "ViewHolder{" + Integer.toHexString(hashCode()) + " position=" + position + " flags=" + flags + "}";
    }
}
