package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Main-thread step of the content preloader (kind 3): puts a preloaded poster into its image cache. */
public final class CacheTask implements Runnable {
    public final LruCache cache;
    public final String key;
    public final Bitmap bitmap;
    public final byte kind;

    public CacheTask(LruCache cache, String key, Bitmap bitmap, byte kind) {
        this.cache = cache;
        this.key = key;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        cache.put(key, bitmap);
    }
}
