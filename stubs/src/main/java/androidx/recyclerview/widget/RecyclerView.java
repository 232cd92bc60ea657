// Replacement for the RecyclerView list widget: a small scrolling list that creates and binds a
// holder for every adapter item and lays the items out in a line or a grid (no view recycling).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

import unnamed.Adapter;
import unnamed.Adapter2;
import unnamed.DelayedTask;
import unnamed.MarginParams;
import unnamed.Recycler;
import unnamed.RecyclerViewUpdater;
import unnamed.ScrollLayoutManager;
import unnamed.ViewHolder;

public class RecyclerView extends ViewGroup {
    public static final int VERTICAL = 1;
    /** Debug switches of the library; kept off. */
    public static final boolean DEBUG = false;
    public static final boolean VERBOSE_TRACING = false;

    /** Holders taken off the list during a rebuild that can be bound again. */
    public final Recycler recycler = new Recycler();
    /** The attached item views, including views kept only while they animate out. */
    public final ChildList childHelper = new ChildList();
    public final State state = new State();
    /** Receives the adapter's change reports. */
    public final Observer observer = new Observer();
    /** Item animator, or null for none. */
    public Adapter2 itemAnimator;
    /** True while a run of the item animator is posted. */
    public boolean postedAnimatorRunner;
    /** Items were added, removed or moved since the last layout. */
    public boolean itemsAddedOrRemoved;
    /** Items changed since the last layout. */
    public boolean itemsChanged;

    private ScrollLayoutManager layout;
    private Adapter adapter;
    /** Set when every item must be created or bound again before the next layout. */
    private boolean dirty;
    private boolean laidOut;
    private int pendingScroll = -1;
    private int pendingFocus = -1;
    /** Length of all lines along the scroll direction, without padding. */
    private int contentLength;
    private final int touchSlop;
    private float downMain;
    private float lastMain;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFocusable(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setLayoutManager(ScrollLayoutManager layoutManager) {
        if (layoutManager == layout) {
            return;
        }
        if (layoutManager != null && layoutManager.recyclerView != null) {
            throw new IllegalArgumentException("LayoutManager is already attached to a RecyclerView");
        }
        if (layout != null) {
            layout.recyclerView = null;
        }
        layout = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        scrollTo(0, 0);
        requestLayout();
    }

    public ScrollLayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterObserver(observer);
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.registerObserver(observer);
        }
        // Holders of the old adapter cannot serve the new one.
        removeAllViews();
        childHelper.hiddenViews.clear();
        recycler.cachedViews.clear();
        dirty = true;
        requestLayout();
    }

    public void setItemAnimator(Adapter2 animator) {
        if (itemAnimator != null) {
            itemAnimator.recyclerView = null;
        }
        itemAnimator = animator;
        if (animator != null) {
            animator.recyclerView = this;
        }
    }

    /** The holder of the item at adapter position, or null when it is not laid out (yet). */
    public final ViewHolder findViewHolderForAdapterPosition(int position) {
        return dirty ? null : holderAt(position);
    }

    /** The holder of a direct child of this list. */
    public final ViewHolder getChildViewHolder(View child) {
        if (child.getParent() != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return getChildViewHolderInt(child);
    }

    /** The holder of an item view, or null when the view is no list item. */
    public static ViewHolder getChildViewHolderInt(View child) {
        if (child == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof MarginParams ? ((MarginParams) lp).holder : null;
    }

    /** Adapter position of a holder of this list, or -1. */
    public final int getAdapterPositionInRecyclerView(ViewHolder holder) {
        if (dirty || holder.ownerRecyclerView != this) {
            return -1;
        }
        return holder.position();
    }

    /** Scrolls as little as needed to show the item at position; waits for a pending layout. */
    public void scrollToPosition(int position) {
        if (dirty || !laidOut || isLayoutRequested()) {
            pendingScroll = position;
            requestLayout();
            return;
        }
        showPosition(position);
    }

    /** True while the adapter reported changes that are not laid out yet. */
    public final boolean hasPendingAdapterUpdates() {
        return !laidOut || dirty;
    }

    /** Posts one run of the item animator's pending animations. */
    public final void postAnimationRunner() {
        if (!postedAnimatorRunner && itemAnimator != null) {
            postOnAnimation(new DelayedTask(this, (byte) 5));
            postedAnimatorRunner = true;
        }
    }

    /** Keeps a holder's view attached, outside the item flow, while it animates. */
    public final void addAnimatingView(ViewHolder holder) {
        View view = holder.itemView;
        if (view.getParent() != this) {
            addView(view);
        }
        if (!childHelper.hiddenViews.contains(view)) {
            childHelper.hiddenViews.add(view);
        }
    }

    /** Drops a view kept only for its animation, once that animation ended. */
    public final void removeAnimatingView(ViewHolder holder) {
        if (childHelper.hiddenViews.remove(holder.itemView)) {
            removeView(holder.itemView);
        }
    }

    private ViewHolder holderAt(int position) {
        return new RecyclerViewUpdater(this).findViewHolder(position);
    }

    private boolean vertical() {
        return layout == null || layout.orientation == VERTICAL;
    }

    private int spans() {
        return layout == null ? 1 : layout.spanCount;
    }

    /**
     * Creates or reuses a holder for every adapter position and binds it. The current item views
     * are detached (not removed) first, so a reused view keeps its focus; views not reused go.
     */
    private void rebuild() {
        dirty = false;
        View focused = getFocusedChild();
        ViewHolder focusedHolder = focused != null ? getChildViewHolderInt(focused) : null;
        pendingFocus = focusedHolder != null ? focusedHolder.position : -1;
        ArrayList<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            old.add(child);
            ViewHolder holder = getChildViewHolderInt(child);
            if (holder != null && !childHelper.hiddenViews.contains(child)) {
                recycler.cachedViews.add(holder);
            }
        }
        detachAllViewsFromParent();
        childHelper.hiddenViews.clear();
        // Every adapter position gets a bound view here, so a list of n items keeps n views
        // attached. The library's RecyclerView binds only the items in view, so its
        // findViewHolderForAdapterPosition gives null for items off screen, while this stub finds
        // any position once it is laid out.
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int position = 0; position < count; position++) {
                int type = adapter.getItemViewType(position);
                ViewHolder holder = recycler.take(type);
                if (holder == null) {
                    holder = adapter.createViewHolder(this, type);
                    holder.itemViewType = type;
                }
                attach(holder, position, old.remove(holder.itemView));
                adapter.bindViewHolder(holder, position);
            }
        }
        // Holders not taken again are let go.
        for (ViewHolder holder : recycler.cachedViews) {
            holder.ownerRecyclerView = null;
            holder.position = -1;
        }
        recycler.cachedViews.clear();
        for (View view : old) {
            removeDetachedView(view, false);
        }
        // A focused view that stayed keeps its focus; otherwise its position gets it after layout.
        if (focused != null && focused.getParent() == this) {
            pendingFocus = -1;
        }
        itemsAddedOrRemoved = false;
        itemsChanged = false;
        state.structureChanged = false;
    }

    private void attach(ViewHolder holder, int position, boolean wasChild) {
        holder.position = position;
        holder.oldPosition = -1;
        holder.flags = 0;
        holder.ownerRecyclerView = this;
        View view = holder.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof MarginParams)) {
            lp = lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp);
        }
        ((MarginParams) lp).holder = holder;
        if (wasChild) {
            attachViewToParent(view, -1, lp);
        } else {
            addViewInLayout(view, -1, lp, true);
        }
    }

    /** Binds again the holders marked as changed. */
    private void rebindChanged() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolderInt(getChildAt(i));
            if (holder != null && (holder.flags & ViewHolder.FLAG_UPDATE) != 0
                    && holder.position >= 0 && holder.position < count) {
                holder.flags &= ~(ViewHolder.FLAG_UPDATE | 1024);
                adapter.bindViewHolder(holder, holder.position);
            }
        }
        itemsChanged = false;
    }

    private boolean inFlow(View child) {
        return child.getVisibility() != GONE && !childHelper.hiddenViews.contains(child);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (dirty) {
            rebuild();
        } else {
            rebindChanged();
        }
        boolean vertical = vertical();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int mainMode = MeasureSpec.getMode(mainSpec);
        int mainAvail = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPad);
        int spans = spans();
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / spans;
        int content = 0;
        int lineMain = 0;
        int widestItem = 0;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!inFlow(child)) {
                continue;
            }
            MarginParams lp = (MarginParams) child.getLayoutParams();
            int crossMargins = vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int mainMargins = vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
            int lpMain = vertical ? lp.height : lp.width;
            int childCross = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, crossMode), crossMargins,
                    vertical ? lp.width : lp.height);
            // Along the scroll direction an item is as long as it wants; match_parent fills the
            // visible length when that is known.
            int childMain = lpMain == LayoutParams.MATCH_PARENT && mainMode != MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mainMargins), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), mainMargins, lpMain);
            if (vertical) {
                child.measure(childCross, childMain);
            } else {
                child.measure(childMain, childCross);
            }
            lineMain = Math.max(lineMain, (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins);
            widestItem = Math.max(widestItem, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins);
            if (index % spans == spans - 1) {
                content += lineMain;
                lineMain = 0;
            }
            index++;
        }
        content += lineMain;
        contentLength = content;
        int mainSize = resolveSize(content + mainPad, mainSpec);
        int crossSize = crossMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(crossSpec)
                : resolveSize(widestItem * Math.max(1, Math.min(spans, index)) + crossPad, crossSpec);
        setMeasuredDimension(vertical ? crossSize : mainSize, vertical ? mainSize : crossSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        int spans = spans();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int crossAvail = vertical ? r - l - getPaddingLeft() - getPaddingRight() : b - t - getPaddingTop() - getPaddingBottom();
        int cell = Math.max(0, crossAvail) / spans;
        int main = vertical ? getPaddingTop() : getPaddingLeft();
        int lineMain = 0;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!inFlow(child)) {
                continue;
            }
            MarginParams lp = (MarginParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int cross = crossStart + (index % spans) * cell;
            if (vertical) {
                int left = cross + lp.leftMargin;
                int top = main + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                lineMain = Math.max(lineMain, h + lp.topMargin + lp.bottomMargin);
            } else {
                int left = main + lp.leftMargin;
                int top = cross + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                lineMain = Math.max(lineMain, w + lp.leftMargin + lp.rightMargin);
            }
            lp.insetsDirty = false;
            if (index % spans == spans - 1) {
                main += lineMain;
                lineMain = 0;
            }
            index++;
        }
        laidOut = true;
        scrollMainTo(vertical ? getScrollY() : getScrollX());
        if (pendingScroll >= 0) {
            int position = pendingScroll;
            pendingScroll = -1;
            showPosition(position);
        }
        if (pendingFocus >= 0) {
            ViewHolder holder = holderAt(pendingFocus);
            pendingFocus = -1;
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        }
    }

    private void showPosition(int position) {
        ViewHolder holder = holderAt(position);
        if (holder == null) {
            return;
        }
        View view = holder.itemView;
        MarginParams lp = (MarginParams) view.getLayoutParams();
        if (vertical()) {
            scrollToShow(view.getTop() - lp.topMargin, view.getBottom() + lp.bottomMargin);
        } else {
            scrollToShow(view.getLeft() - lp.leftMargin, view.getRight() + lp.rightMargin);
        }
    }

    /** Scrolls as little as needed to show [start, end) of the content; returns whether it moved. */
    private boolean scrollToShow(int start, int end) {
        boolean vertical = vertical();
        int size = vertical ? getHeight() : getWidth();
        int padStart = vertical ? getPaddingTop() : getPaddingLeft();
        int padEnd = vertical ? getPaddingBottom() : getPaddingRight();
        int current = vertical ? getScrollY() : getScrollX();
        int visibleStart = current + padStart;
        int visibleEnd = current + size - padEnd;
        int target = current;
        if (start < visibleStart || end - start > visibleEnd - visibleStart) {
            target = start - padStart;
        } else if (end > visibleEnd) {
            target = end - size + padEnd;
        }
        return scrollMainTo(target) != current;
    }

    private int scrollMainTo(int offset) {
        boolean vertical = vertical();
        int size = vertical ? getHeight() : getWidth();
        int pad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int max = Math.max(0, contentLength + pad - size);
        int clamped = Math.max(0, Math.min(offset, max));
        // This moves the view's own scroll offset. The library's RecyclerView ignores scrollTo and
        // instead scrolls by moving its children, through scrollBy or scrollToPosition.
        scrollTo(vertical ? 0 : clamped, vertical ? clamped : 0);
        return clamped;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (focused != null && laidOut) {
            Rect rect = new Rect(0, 0, focused.getWidth(), focused.getHeight());
            offsetDescendantRectToMyCoords(focused, rect);
            if (vertical()) {
                scrollToShow(rect.top, rect.bottom);
            } else {
                scrollToShow(rect.left, rect.right);
            }
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        int left = child.getLeft() + rect.left;
        int top = child.getTop() + rect.top;
        return vertical() ? scrollToShow(top, top + rect.height()) : scrollToShow(left, left + rect.width());
    }

    private boolean canScroll() {
        boolean vertical = vertical();
        int pad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        return contentLength + pad > (vertical ? getHeight() : getWidth());
    }

    private float mainOf(MotionEvent event) {
        return vertical() ? event.getY() : event.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downMain = lastMain = mainOf(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canScroll() && Math.abs(mainOf(event) - downMain) > touchSlop) {
                    dragging = true;
                    lastMain = mainOf(event);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downMain = lastMain = mainOf(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float now = mainOf(event);
                if (!dragging && canScroll() && Math.abs(now - downMain) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    int current = vertical() ? getScrollY() : getScrollX();
                    scrollMainTo(current + (int) (lastMain - now));
                    lastMain = now;
                }
                return true;
            // Lifting the finger stops the list where it is. The library's RecyclerView goes on
            // with a fling at the finger's speed.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginParams(p);
    }

    /** Receives the adapter's reports; any change in the set of items rebuilds the list. */
    public final class Observer {
        public void onChanged() {
            dirty = true;
            requestLayout();
        }

        /**
         * positionStart and itemCount are ignored, and the whole list is rebuilt on the next
         * layout. The library's RecyclerView applies only the reported range and can animate it.
         */
        public void onItemsAdded(int positionStart, int itemCount) {
            itemsAddedOrRemoved = true;
            onChanged();
        }

        public void onItemsRemoved(int positionStart, int itemCount) {
            itemsAddedOrRemoved = true;
            onChanged();
        }

        public void onItemsMoved(int fromPosition, int toPosition) {
            itemsAddedOrRemoved = true;
            onChanged();
        }

        /** Marks the holders in [positionStart, positionStart + itemCount) to be bound again. */
        public void onItemsUpdated(int positionStart, int itemCount) {
            new RecyclerViewUpdater(RecyclerView.this).markRangeChanged(positionStart, itemCount);
            requestLayout();
        }
    }

    /** The list's children as seen by its item helpers, animating views included. */
    public final class ChildList {
        /** Views attached only while they animate; they take no place among the items. */
        public final ArrayList<View> hiddenViews = new ArrayList<>();

        public int getUnfilteredChildCount() {
            return getChildCount();
        }

        public View getUnfilteredChildAt(int index) {
            return getChildAt(index);
        }
    }

    /** Layout state shared with the item helpers. */
    public static final class State {
        /** Set when items moved since the last layout. */
        public boolean structureChanged;
    }
}
