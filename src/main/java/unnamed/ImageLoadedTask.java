package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.List;

/**
 * Main-thread end of an image load: a bitmap goes into its cache, a failed URL is remembered so it
 * is not fetched again, and the callbacks waiting for the key run (they read the cache).
 */
public final class ImageLoadedTask implements Runnable {
    public final Bitmap bitmap;
    public final LruCache cache;
    public final String key;
    public final String url;

    public ImageLoadedTask(Bitmap bitmap, LruCache cache, String key, String url) {
        this.bitmap = bitmap;
        this.cache = cache;
        this.key = key;
        this.url = url;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            cache.put(key, bitmap);
        } else {
            ImageLoader.blockedUrls.add(url);
        }
        List waiting = ImageLoader.pendingCallbacks.remove(key);
        if (waiting != null) {
            for (Object callback : waiting) {
                ((Callback) callback).invoke();
            }
        }
    }
}
