/*
 * Routes accessibility calls for RecyclerView items. A view that has an entry in delegates is
 * handled by that delegate, and any other view falls back to defaultDelegate or to super,
 * depending on the method. Node info and actions also need the RecyclerView to have no pending
 * adapter updates and to have a layout manager. Otherwise they skip the layout manager and the
 * per-view delegates and use the default behavior.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.WeakHashMap;

public final class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase {

    public final RecyclerViewAccessibilityHost host;
    /**
     * Maps views to their delegates. Because WeakHashMap holds its keys weakly, an entry does not
     * keep a view alive, and a view with no entry gets null and takes the fallback path.
     */
    public final WeakHashMap delegates = new WeakHashMap();

    public RecyclerViewAccessibilityDelegate(RecyclerViewAccessibilityHost host) {
        this.host = host;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // This method and onRequestSendAccessibilityEvent fall back to defaultDelegate directly,
        // while the other event methods fall back to super.
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
        if (delegate != null) {
            return delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
        } else {
            return defaultDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
        if (delegate != null) {
            delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
        } else {
            super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper nodeInfo) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        RecyclerViewAccessibilityHost host = this.host;
        final boolean mPendingRequestsStart = host.recyclerView.hasPendingAdapterUpdates();
        final View.AccessibilityDelegate defaultDelegate = this.defaultDelegate;
        AccessibilityDelegateBase delegate;
        // The layout manager fills in the item's node info first, and then the item's own delegate
        // may add to it.
        if (!mPendingRequestsStart && host.recyclerView.getLayoutManager() != null) {
            host.recyclerView.getLayoutManager().onInitializeAccessibilityNodeInfoForItem(view, nodeInfo);
            delegate = (AccessibilityDelegateBase) this.delegates.get(view);
            if (delegate != null) {
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                return;
            } else {
                // The platform delegate takes the raw AccessibilityNodeInfo, so the wrapper is
                // unwrapped here.
                defaultDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                return;
            }
        }
        // Reached while adapter updates are pending or when there is no layout manager, so only
        // the default info is filled in.
        defaultDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
        if (delegate != null) {
            delegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
        } else {
            super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // The lookup uses the parent viewGroup, not the child that sent the event.
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(viewGroup);
        if (delegate != null) {
            return delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
        } else {
            return defaultDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        final RecyclerViewAccessibilityHost host = this.host;
        final boolean mPendingRequestsStart = host.recyclerView.hasPendingAdapterUpdates();
        // While updates are pending or there is no layout manager, per-view delegates are not
        // consulted for actions.
        if (mPendingRequestsStart || host.recyclerView.getLayoutManager() == null) {
            return super.performAccessibilityAction(view, action, bundle);
        } else {
            final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
            if (delegate != null) {
                // true means the delegate, or super below, handled the action. When nothing
                // handles it, the method ends with false.
                if (delegate.performAccessibilityAction(view, action, bundle)) {
                    return true;
                }
            } else {
                if (super.performAccessibilityAction(view, action, bundle)) {
                    return true;
                }
            }
            final Recycler mRecycler = host.recyclerView.getLayoutManager().recyclerView.recycler;
            return false;
        }
    }

    @Override
    public final void sendAccessibilityEvent(View view, int eventType) {
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
        if (delegate != null) {
            delegate.sendAccessibilityEvent(view, eventType);
        } else {
            super.sendAccessibilityEvent(view, eventType);
        }
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
        if (delegate != null) {
            delegate.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        } else {
            super.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        }
    }

    @Override
    public final AccessibilityNodeProviderWrapper getAccessibilityNodeProvider(View view) {
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
        if (delegate != null) {
            return delegate.getAccessibilityNodeProvider(view);
        } else {
            return super.getAccessibilityNodeProvider(view);
        }
    }
}
