/*
 * Applies adapter changes to a RecyclerView's holders. Attached children are scanned through
 * childHelper's unfiltered list, which includes hidden views, and cached holders through
 * recycler.cachedViews. Inserts and moves shift stored positions, request a layout and set
 * itemsAddedOrRemoved. Range changes flag holders, recycle the cached ones in the range and set
 * itemsChanged, so the next layout pass works from the updated state. The animate methods queue
 * moves, additions or removals on the item animator and post the animation runner only when
 * something was scheduled.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RecyclerViewUpdater {

    public final RecyclerView recyclerView;

    public RecyclerViewUpdater(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the valid attached holder at the given position, or null. A hidden holder is never
     * returned.
     */
    public final ViewHolder findViewHolder(int position) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.childHelper.getUnfilteredChildCount();
        ViewHolder found = null;
        for (int i = 0; i < childCount; i++) {
            ViewHolder viewHolder = RecyclerView.getChildViewHolderInt(recyclerView.childHelper.getUnfilteredChildAt(i));
            // The loop keeps the last match but stops at the first visible one. For example, a
            // hidden holder followed by a visible one at position 5 gives the visible one.
            if (viewHolder != null && !viewHolder.isInvalid() && viewHolder.position == position) {
                found = viewHolder;
                // Prefer a holder whose view is not hidden.
                if (!recyclerView.childHelper.hiddenViews.contains(viewHolder.itemView)) {
                    break;
                }
            }
        }
        if (found == null) {
            return null;
        }
        // found is hidden only if no visible match exists, so a position shown by hidden views
        // alone returns null.
        if (recyclerView.childHelper.hiddenViews.contains(found.itemView)) {
            boolean debug = RecyclerView.DEBUG;
            return null;
        }
        return found;
    }

    public final void markRangeChanged(int positionStart, int itemCount) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.childHelper.getUnfilteredChildCount();
        // The range is half-open. For example, start 3 with count 2 covers positions 3 and 4.
        int positionEnd = positionStart + itemCount;
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.childHelper.getUnfilteredChildAt(i);
            ViewHolder viewHolder = RecyclerView.getChildViewHolderInt(childAt);
            // Ignored holders among the attached children are left alone. Cached holders are not
            // checked for this below.
            if (viewHolder != null && !viewHolder.shouldIgnore() && viewHolder.position >= positionStart && viewHolder.position < positionEnd) {
                viewHolder.addFlags(2);
                viewHolder.addFlags(1024);
                ((MarginParams) childAt.getLayoutParams()).insetsDirty = true;
            }
        }

        final Recycler recycler = recyclerView.recycler;
        final ArrayList arrayList = recycler.cachedViews;
        // Iterates from the end so that, if recycling removes the entry at i, the indexes still to
        // visit do not shift.
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            ViewHolder viewHolder2 = (ViewHolder) arrayList.get(i);
            if (viewHolder2 == null) {
                continue;
            }
            int position = viewHolder2.position;
            if (position >= positionStart && position < positionEnd) {
                viewHolder2.addFlags(2);
                recycler.recycleCachedViewAt(i);
            }
        }

        recyclerView.itemsChanged = true;
    }

    public final void offsetForInsert(int positionStart, int itemCount) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.childHelper.getUnfilteredChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewHolder viewHolder = RecyclerView.getChildViewHolderInt(recyclerView.childHelper.getUnfilteredChildAt(i));
            // Every holder at or after the start moves by itemCount. For example, inserting 2 at
            // position 3 moves 3 to 5 and 7 to 9 and leaves 2 alone.
            if (viewHolder != null && !viewHolder.shouldIgnore() && viewHolder.position >= positionStart) {
                if (RecyclerView.VERBOSE_TRACING) {
                    viewHolder.toString();
                }
                viewHolder.offsetPosition(itemCount, false);
                // structureChanged is set only when at least one attached holder actually moved.
                recyclerView.state.structureChanged = true;
            }
        }
        ArrayList arrayList = recyclerView.recycler.cachedViews;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ViewHolder viewHolder2 = (ViewHolder) arrayList.get(i);
            if (viewHolder2 != null && viewHolder2.position >= positionStart) {
                if (RecyclerView.VERBOSE_TRACING) {
                    viewHolder2.toString();
                }
                viewHolder2.offsetPosition(itemCount, false);
            }
        }
        recyclerView.requestLayout();
        recyclerView.itemsAddedOrRemoved = true;
    }

    public final void offsetForMove(int fromPosition, int toPosition) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.childHelper.getUnfilteredChildCount();
        int positionStart;
        int positionEnd;
        int offset;
        // For a move from 2 to 5, the range is 2 to 5 inclusive: the holder at 2 goes to 5, and 3,
        // 4 and 5 shift down to 2, 3 and 4. A move from 5 to 2 does the reverse, with offset +1.
        if (fromPosition < toPosition) {
            positionStart = fromPosition;
            positionEnd = toPosition;
            offset = -1;
        } else {
            positionStart = toPosition;
            positionEnd = fromPosition;
            offset = 1;
        }
        for (int i = 0; i < childCount; i++) {
            ViewHolder viewHolder = RecyclerView.getChildViewHolderInt(recyclerView.childHelper.getUnfilteredChildAt(i));
            if (viewHolder != null && viewHolder.position >= positionStart && viewHolder.position <= positionEnd) {
                if (RecyclerView.VERBOSE_TRACING) {
                    viewHolder.toString();
                }
                if (viewHolder.position == fromPosition) {
                    viewHolder.offsetPosition(toPosition - fromPosition, false);
                } else {
                    viewHolder.offsetPosition(offset, false);
                }
                recyclerView.state.structureChanged = true;
            }
        }
        // The cached holders repeat the same range and offset logic as the attached children.
        int cachedOffset;
        ArrayList arrayList = recyclerView.recycler.cachedViews;
        int cachedStart, cachedEnd;
        if (fromPosition < toPosition) {
            cachedStart = fromPosition;
            cachedEnd = toPosition;
            cachedOffset = -1;
        } else {
            cachedStart = toPosition;
            cachedEnd = fromPosition;
            cachedOffset = 1;
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ViewHolder viewHolder2 = (ViewHolder) arrayList.get(i);
            if (viewHolder2 != null) {
                int position = viewHolder2.position;
                if (position >= cachedStart && position <= cachedEnd) {
                    if (position == fromPosition) {
                        viewHolder2.offsetPosition(toPosition - fromPosition, false);
                    } else {
                        viewHolder2.offsetPosition(cachedOffset, false);
                    }
                    if (RecyclerView.VERBOSE_TRACING) {
                        viewHolder2.toString();
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.itemsAddedOrRemoved = true;
    }

    public final void dispatchUpdate(AdapterUpdate adapterUpdate) {
        byte type = adapterUpdate.type;
        RecyclerView recyclerView = this.recyclerView;
        // Type values 1, 2, 4 and 8 map to add, remove, update and move. Any other value is
        // ignored.
        switch (type) {
            case 1:
                recyclerView.observer.onItemsAdded(adapterUpdate.start, adapterUpdate.count);
                break;
            case 2:
                recyclerView.observer.onItemsRemoved(adapterUpdate.start, adapterUpdate.count);
                break;
            case 4:
                recyclerView.observer.onItemsUpdated(adapterUpdate.start, adapterUpdate.count);
                break;
            case 8:
                recyclerView.observer.onItemsMoved(adapterUpdate.start, adapterUpdate.count);
                break;
        }
    }

    public final void animateAppearance(ViewHolder viewHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        // The holder is kept from being recycled while its animation may run.
        viewHolder.setIsRecyclable(false);
        final RecyclerView recyclerView = this.recyclerView;
        final Animations animations = (Animations) recyclerView.itemAnimator;
        boolean scheduled;
        // Only a changed left or top counts as a move. For example, pre (0, 100) and post (0, 200)
        // animate a move, while a null preInfo or an unchanged position hides the view with alpha
        // 0 and queues it as an addition.
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            scheduled = animations.animateMove(viewHolder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        } else {
            animations.resetAnimation(viewHolder);
            viewHolder.itemView.setAlpha(0.0f);
            animations.pendingAdditions.add(viewHolder);
            scheduled = true;
        }
        // The runner is posted only when animateMove reports a scheduled animation, or when an
        // addition was queued.
        if (scheduled) {
            recyclerView.postAnimationRunner();
        }
    }

    public final void animatePersistence(ViewHolder viewHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        final RecyclerView recyclerView = this.recyclerView;
        // The holder leaves scrap and is tracked as an animating view before any animation is
        // queued.
        recyclerView.recycler.unscrapView(viewHolder);
        recyclerView.addAnimatingView(viewHolder);
        viewHolder.setIsRecyclable(false);
        final Animations animations = (Animations) recyclerView.itemAnimator;
        int oldLeft = preInfo.left;
        int oldTop = preInfo.top;
        View view = viewHolder.itemView;
        int newLeft;
        int newTop;
        // Without postInfo, the target is the view's current position.
        if (postInfo == null) {
            newLeft = view.getLeft();
            newTop = view.getTop();
        } else {
            newLeft = postInfo.left;
            newTop = postInfo.top;
        }
        boolean scheduled;
        // Invalid holders and holders that did not move are queued in pendingRemovals. For
        // example, pre (10, 20) with the view still at (10, 20) queues a removal.
        if (viewHolder.isInvalid() || (oldLeft == newLeft && oldTop == newTop)) {
            animations.resetAnimation(viewHolder);
            animations.pendingRemovals.add(viewHolder);
            scheduled = true;
        } else {
            // The view is placed at its new bounds first, and then animateMove runs from the old
            // coordinates to the new ones.
            view.layout(newLeft, newTop, newLeft + view.getWidth(), newTop + view.getHeight());
            scheduled = animations.animateMove(viewHolder, oldLeft, oldTop, newLeft, newTop);
        }
        if (scheduled) {
            recyclerView.postAnimationRunner();
        }
    }

    public final void removeChildAt(final int index) {
        final ViewGroup viewGroup = recyclerView;
        final View childAt = viewGroup.getChildAt(index);
        // Any running animation is cleared before removal. removeViewAt runs even when there is no
        // child at that index.
        if (childAt != null) {
            RecyclerView.getChildViewHolderInt(childAt);
            childAt.clearAnimation();
        }
        viewGroup.removeViewAt(index);
    }
}
