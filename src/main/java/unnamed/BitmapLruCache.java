package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of the image loader. Kinds 0 (large images) and 2 (small images) are sized in KiB of
 * bitmap memory; kind 1 (shadowed logos, keyed by their source bitmap) counts entries.
 */
public final class BitmapLruCache extends LruCache<Object, Object> {
    public final byte kind;

    public BitmapLruCache(int maxSize, byte kind) {
        super(Math.max(1, maxSize));
        this.kind = kind;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        if (kind == 1 || !(value instanceof Bitmap)) {
            return 1;
        }
        return Math.max(1, ((Bitmap) value).getByteCount() / 1024);
    }
}
