package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Replacement for androidx core's AccessibilityNodeInfoCompat: wraps the platform node info.
 */
public final class AccessibilityNodeInfoWrapper {
    public final AccessibilityNodeInfo info;

    public AccessibilityNodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
