package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Fetches and decodes one image for the image loader off the main thread, then hands the result
 * to the main thread (ImageLoadedTask), which caches it and runs the callbacks waiting for it.
 */
public final class BitmapFetchTask implements Runnable {
    public final String url;
    public final int targetSize;
    public final String cacheKey;
    public final LruCache cache;

    public BitmapFetchTask(String url, int targetSize, String cacheKey, LruCache cache) {
        this.url = url;
        this.targetSize = targetSize;
        this.cacheKey = cacheKey;
        this.cache = cache;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = ImageLoader.decodeBitmap(url, targetSize);
        } catch (Throwable e) {
            AppLog.log("W", "img", e.getClass().getSimpleName());
        }
        MainThread.handler.post(new ImageLoadedTask(bitmap, cache, cacheKey, url));
    }
}
