package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Replacement for androidx core's AccessibilityDelegateCompat: an accessibility delegate whose
 * methods default to the platform behaviour (defaultDelegate). Install it on a view with
 * view.setAccessibilityDelegate(delegate.bridge); the bridge hands every call to this object.
 */
public class AccessibilityDelegateBase {
    public final View.AccessibilityDelegate defaultDelegate = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate bridge = new Bridge(this);

    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        return defaultDelegate.dispatchPopulateAccessibilityEvent(view, event);
    }

    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        defaultDelegate.onInitializeAccessibilityEvent(view, event);
    }

    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper nodeInfo) {
        defaultDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
    }

    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        defaultDelegate.onPopulateAccessibilityEvent(view, event);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return defaultDelegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        return defaultDelegate.performAccessibilityAction(view, action, arguments);
    }

    public void sendAccessibilityEvent(View view, int eventType) {
        defaultDelegate.sendAccessibilityEvent(view, eventType);
    }

    public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event) {
        defaultDelegate.sendAccessibilityEventUnchecked(view, event);
    }

    public AccessibilityNodeProviderWrapper getAccessibilityNodeProvider(View view) {
        AccessibilityNodeProvider provider = defaultDelegate.getAccessibilityNodeProvider(view);
        return provider != null ? new AccessibilityNodeProviderWrapper(provider) : null;
    }

    /** The platform delegate that forwards to a compat delegate. */
    private static final class Bridge extends View.AccessibilityDelegate {
        private final AccessibilityDelegateBase compat;

        Bridge(AccessibilityDelegateBase compat) {
            this.compat = compat;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
            return compat.dispatchPopulateAccessibilityEvent(view, event);
        }

        @Override
        public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
            compat.onInitializeAccessibilityEvent(view, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
            compat.onInitializeAccessibilityNodeInfo(view, new AccessibilityNodeInfoWrapper(info));
        }

        @Override
        public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
            compat.onPopulateAccessibilityEvent(view, event);
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            return compat.onRequestSendAccessibilityEvent(host, child, event);
        }

        @Override
        public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
            return compat.performAccessibilityAction(view, action, arguments);
        }

        @Override
        public void sendAccessibilityEvent(View view, int eventType) {
            compat.sendAccessibilityEvent(view, eventType);
        }

        @Override
        public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event) {
            compat.sendAccessibilityEventUnchecked(view, event);
        }

        @Override
        public AccessibilityNodeProvider getAccessibilityNodeProvider(View view) {
            AccessibilityNodeProviderWrapper provider = compat.getAccessibilityNodeProvider(view);
            return provider != null ? provider.provider : null;
        }
    }
}
