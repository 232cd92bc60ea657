package unnamed;

/**
 * Replacement for a bundled library's cache owner (origin unclear in the minified code): an object
 * that a cancel hook releases and that weak references may hold. Releasing is final.
 */
public class CacheOwner {
    public volatile boolean released;

    public void release() {
        released = true;
    }
}
