/*
 * Weakly references a CacheOwner while strongly holding a key that stays reachable after the owner
 * is collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallbackRef extends WeakReference {
    public final Object key;

    public WeakCallbackRef(CacheOwner owner, Object key) {
        super(owner);
        this.key = key;
    }
}
