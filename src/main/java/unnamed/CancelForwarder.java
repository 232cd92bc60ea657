/*
 * Forwards a cancel to its CacheOwner by calling release.
 */
package unnamed;

public final class CancelForwarder extends CancelBase {

    public final CacheOwner owner;

    public CancelForwarder(CacheOwner cacheOwner) {
        this.owner = cacheOwner;
    }

    @Override
    public final void onCancel() {
        this.owner.release();
    }
}
