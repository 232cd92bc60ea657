package unnamed;

import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Replacement for androidx core's AccessibilityNodeProviderCompat: wraps a platform node provider.
 */
public final class AccessibilityNodeProviderWrapper {
    public final AccessibilityNodeProvider provider;

    public AccessibilityNodeProviderWrapper(AccessibilityNodeProvider provider) {
        this.provider = provider;
    }
}
