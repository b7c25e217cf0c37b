/*
 * Casts any object to AccessibilityManager's services state change listener type; null passes
 * through, other mismatches throw ClassCastException.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public abstract class AccessibilityStateListenerCaster {
    public static AccessibilityManager.AccessibilityServicesStateChangeListener cast(Object object) {
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) object;
    }
}
