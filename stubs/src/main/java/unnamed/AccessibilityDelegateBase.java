/*
 * Each method forwards straight to a platform delegate held per instance; androidx shares one
 * static default delegate and also builds a bridge that routes platform callbacks into these
 * methods, which this stub lacks.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Replacement for androidx core's AccessibilityDelegateCompat: an accessibility delegate whose
 * methods default to the platform behaviour (defaultDelegate).
 */
public class AccessibilityDelegateBase {
    public final View.AccessibilityDelegate defaultDelegate = new View.AccessibilityDelegate();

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
}
