/*
 * Loads bitmaps for image views by URL and target size. It first checks two in-memory LRU caches
 * split at 600 px; on a miss it queues one background fetch per cache key and gathers every
 * caller's callback under that key in pendingCallbacks. decodeBitmap does the fetch work: it tries
 * "||" alternatives, decodes "res:" names from resources, or downloads into an MD5-named disk
 * cache under cacheDir, shrinks oversized files and decodes at a power-of-two sample. Shadowed
 * variants are built from the loaded bitmap and kept in a separate cache keyed by that bitmap. A
 * static block starts a daemon thread, and enqueueAhead fills aheadQueue.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class ImageLoader {
    /**
     * Used only for "res:" URLs; while it is null those URLs decode to null.
     */
    public static Resources resources;
    /**
     * Root of the disk cache; while it is null, network loads end through
     * AppUtils.throwUninitialized.
     */
    public static File cacheDir;

    /**
     * Capacities are derived from the maximum heap in KiB: with a 256 MiB heap, 262144 / 10 gives
     * 26214 for smallCache and 262144 / 4 gives 65536 for largeCache.
     */
    public static final BitmapLruCache smallCache = new BitmapLruCache((int)(Runtime.getRuntime().maxMemory() / 1024L / 10L), (byte)2);
    public static final BitmapLruCache largeCache = new BitmapLruCache((int)(Runtime.getRuntime().maxMemory() / 1024L / 4L), (byte)0);

    /**
     * Targets below 600 px are fetched on two threads; larger targets are fetched one at a time on
     * a single thread.
     */
    public static final ExecutorService smallLoadExecutor = Executors.newFixedThreadPool(2);

    public static final ExecutorService largeLoadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Maps a cache key to the callbacks awaiting it; while a key is present, loadBitmap queues no
     * further fetch for it.
     */
    public static final HashMap<String, List<Callback>> pendingCallbacks = new HashMap<>();

    /**
     * A URL in this set makes loadBitmap return null at once, without a cache lookup or fetch.
     */
    public static final Set<String> blockedUrls = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static final BitmapLruCache shadowCache = new BitmapLruCache(400, (byte) 1);

    /**
     * URL and size pairs filled by enqueueAhead, in the order they are offered.
     */
    public static final LinkedBlockingDeque<Pair2> aheadQueue = new LinkedBlockingDeque<>();

    /**
     * Downloads stop once more than 3 * 1024 * 1024 = 3145728 bytes have been read.
     */
    private static final long MAX_DOWNLOAD_BYTES = 3L * 1024L * 1024L;
    private static final int CACHE_TRIM_EVERY = 100;

    /**
     * Counts download attempts since the last trim of cacheDir; decodeBitmap resets it to 0 when
     * it reaches CACHE_TRIM_EVERY.
     */
    public static volatile int writeCount;

    static {
        // The thread is a daemon at minimum priority, so it never keeps the process alive and
        // yields to the loaders.
        Thread aheadThread = new Thread(new CacheWorker((byte) 2), "img-ahead");
        aheadThread.setDaemon(true);
        aheadThread.setPriority(1);
        aheadThread.start();
    }

    public static void showImage(ImageView view, String url, int targetSize) {
        // The view is tagged with the URL and shows either the cached bitmap or null (an empty
        // view) while its ImageLoadTask waits as the callback of the pending load.
        view.setTag(url);
        Bitmap cached = loadBitmap(url, targetSize, new ImageLoadTask(view, url, targetSize, (byte) 0));
        view.setImageBitmap(cached);
    }

    public static void showImageWithShadow(ImageView view, String url, int targetSize) {
        view.setTag(url);
        // Same as showImage, but the load goes through the shadow path and the task is created
        // with mode 1.
        Bitmap cached = loadShadowedBitmap(url, targetSize, new ImageLoadTask(view, url, targetSize, (byte) 1));
        view.setImageBitmap(cached);
    }

    public static Bitmap loadBitmap(String url, int targetSize, Callback callback) {
        // Null, blank or blocked URLs yield null without registering the callback.
        if (url == null || StringOps.isBlank(url) || blockedUrls.contains(url)) return null;
        // Size and URL together form the key, so "a" requested at 300 px and at 600 px are cached
        // and fetched separately as "300|a" and "600|a".
        String cacheKey = targetSize + "|" + url;
        final BitmapLruCache cache = (targetSize >= 600) ? largeCache : smallCache;
        Bitmap bitmap = (Bitmap) cache.get(cacheKey);
        if (bitmap != null) return bitmap;
        List<Callback> callbacks = pendingCallbacks.get(cacheKey);
        // A fetch is already pending for this key, so the callback is only attached; contains()
        // keeps the same callback from being added twice.
        if (callbacks != null) {
            if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
            return null;
        }
        // A null callback still starts a fetch, with an empty waiting list.
        ArrayList<Callback> newCallbacks = new ArrayList<Callback>();
        if (callback != null) newCallbacks.add(callback);
        // The key is registered before the task is submitted, so requests arriving meanwhile join
        // this list instead of queuing another fetch.
        pendingCallbacks.put(cacheKey, newCallbacks);
        ExecutorService executor = (targetSize >= 600) ? largeLoadExecutor : smallLoadExecutor;
        executor.execute(new BitmapFetchTask(url, targetSize, cacheKey, cache));
        return null;
    }

    /**
     * The actual decode-and-disk-cache work. Returns null when nothing could be
     * loaded or decoded; I/O errors are passed on to the caller.
     */
    public static Bitmap decodeBitmap(String url, int targetSize) {
        try {
            // Fallback: "primary||fallback" -> first URL that loads.
            if (StringOps.contains(url, "||")) {
                // Each part is tried in order by recursion; a part that throws counts as a miss,
                // and null comes back only when every part fails.
                for (String part : StringOps.split(url, new String[]{"||"}, 6)) {
                    Bitmap b;
                    try {
                        b = decodeBitmap(part, targetSize);
                    } catch (Throwable e) {
                        b = null;
                    }
                    if (b != null) return b;
                }
                return null;
            }

            // "res:<name>" -> a bundled resource.
            if (StringMatching.startsWith(url, "res:", false)) {
                Resources res = resources;
                if (res == null) return null;
                // The name after the prefix is mapped to a resource id; 0 means there is no such
                // resource.
                int resId = GuideRepository.getServiceIcon(StringOps.removePrefix(url, "res:"));
                if (resId == 0) return null;
                BitmapFactory.Options optionsA = new BitmapFactory.Options();
                optionsA.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(res, resId, optionsA);
                int sample = 1;
                // Doubles the sample while half the long side still reaches the target. For a 512
                // px icon and target 100: 256 ≥ 100 gives 2, 128 ≥ 100 gives 4, 64 < 100 stops, so
                // it decodes at 128 px.
                while (Math.max(optionsA.outWidth, optionsA.outHeight) / (sample * 2) >= targetSize) {
                    sample *= 2;
                }
                BitmapFactory.Options optionsB = new BitmapFactory.Options();
                optionsB.inSampleSize = sample;
                return BitmapFactory.decodeResource(res, resId, optionsB);
            }

            // Anything else is fetched over the network into the disk cache,
            // under the MD5 hex of the URL.
            File dir = cacheDir;
            if (dir == null) {
                // If throwUninitialized returns, the throw null that follows still keeps control
                // from falling through.
                AppUtils.throwUninitialized("dir");
                throw null;
            }

            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = url.getBytes(TextCharsets.DEFAULT);
            byte[] digested = digest.digest(bytes);
            StringBuilder hashBuilder = new StringBuilder();
            for (byte value : digested) {
                // %02x prints a byte as an unsigned two-digit hex value, so the 16 digest bytes
                // form a 32-character file name.
                hashBuilder.append(String.format("%02x", value));
            }
            String hash = hashBuilder.toString();
            File cacheFile = new File(dir, hash);

            // An empty file counts as missing and is downloaded again; a cache hit only refreshes
            // the file's modification time.
            if (cacheFile.exists() && cacheFile.length() > 0) {
                cacheFile.setLastModified(System.currentTimeMillis());
            } else {
                // Download into a per-thread temp file, give up once the size cap
                // is passed, then rename over the cache name.
                writeCount++;
                HttpURLConnection conn = ActivityThemeHelper.openConnection(url);
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(10000);

                try {
                    // Any status other than 200, redirects included, yields null; the finally
                    // still disconnects.
                    if (conn.getResponseCode() != 200) {
                        return null;
                    }
                    File dir2 = cacheDir;
                    if (dir2 == null) {
                        AppUtils.throwUninitialized("dir");
                        throw null;
                    }
                    // The thread id in the temp name keeps threads downloading the same URL from
                    // writing into one file.
                    String tempName = cacheFile.getName() + "." + Thread.currentThread().getId() + ".tmp";
                    File tmp = new File(dir2, tempName);
                    boolean complete = true;
                    try (InputStream input = conn.getInputStream()) {
                        try (FileOutputStream fos = new FileOutputStream(tmp)) {
                            byte[] buffer = new byte[16384];
                            int len;
                            long total = 0;
                            while ((len = input.read(buffer)) >= 0) {
                                total += len;
                                // The chunk that crosses the cap is not written. Returning before
                                // the rename leaves the cache name absent, so a later request
                                // tries again.
                                if (total > MAX_DOWNLOAD_BYTES) {
                                    complete = false;
                                    break;
                                }
                                fos.write(buffer, 0, len);
                            }
                        }
                    }
                    if (!complete) {
                        return null;
                    }
                    tmp.renameTo(cacheFile);
                } finally {
                    conn.disconnect();
                }

                // Downloads over 1280px or 250000 bytes are re-encoded at no more
                // than 1280px; the result is only kept if it is smaller.
                // Failures here are ignored.
                try {
                    BitmapFactory.Options drainOpt = new BitmapFactory.Options();
                    drainOpt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(cacheFile.getPath(), drainOpt);
                    int longSide = Math.max(drainOpt.outWidth, drainOpt.outHeight);
                    if (longSide > 0 && (longSide > 1280 || cacheFile.length() > 250000)) {
                        int sample = 1;
                        while (longSide / (sample * 2) >= 1280) sample *= 2;
                        BitmapFactory.Options fullOpt = new BitmapFactory.Options();
                        fullOpt.inSampleSize = sample;
                        Bitmap full = BitmapFactory.decodeFile(cacheFile.getPath(), fullOpt);
                        if (full != null) {
                            float scale = Math.min(1f, 1280f / Math.max((float) full.getWidth(), (float) full.getHeight()));
                            Bitmap scaled = scale < 1f
                                    ? Bitmap.createScaledBitmap(full, Math.max(1, (int) (full.getWidth() * scale)),
                                            Math.max(1, (int) (full.getHeight() * scale)), true)
                                    : full;
                            // The per-thread suffix keeps concurrent shrinks of the same file
                            // apart.
                            String shrinkTempName = cacheFile.getPath() + "." + Thread.currentThread().getId() + ".s.tmp";
                            File shrink = new File(shrinkTempName);
                            FileOutputStream os = new FileOutputStream(shrink);
                            try {
                                // PNG keeps transparency; opaque images go to JPEG at quality 85.
                                if (scaled.hasAlpha()) {
                                    scaled.compress(Bitmap.CompressFormat.PNG, 100, os);
                                } else {
                                    scaled.compress(Bitmap.CompressFormat.JPEG, 85, os);
                                }
                            } finally {
                                os.close();
                            }
                            // Recycled only after compression, and the scaled copy first, since it
                            // may be the same object as full.
                            if (scaled != full) scaled.recycle();
                            full.recycle();
                            long orig = cacheFile.length();
                            long nu = shrink.length();
                            // An empty result, or one not smaller than the original, is deleted,
                            // and the downloaded bytes stay.
                            if (1 <= nu && nu < orig) {
                                shrink.renameTo(cacheFile);
                            } else {
                                shrink.delete();
                            }
                        }
                    }
                } catch (Throwable shrinkFail) {
                    // keep the downloaded file as it is
                }

                // Every CACHE_TRIM_EVERY downloads, trim the cache directory.
                if (writeCount >= CACHE_TRIM_EVERY) {
                    writeCount = 0;
                    File dir3 = cacheDir;
                    if (dir3 == null) {
                        AppUtils.throwUninitialized("dir");
                        throw null;
                    }
                    MathUtils.trimDirectory(dir3);
                }
            }

            // Decode the cached file at the largest power-of-two sample that still
            // yields >= targetSize px.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(cacheFile.getPath(), bounds);
            // A cached file that cannot be decoded is deleted, so the next request downloads it
            // again.
            if (bounds.outWidth <= 0) {
                cacheFile.delete();
                return null;
            }
            int sample = 1;
            // Same rule as for resources: a 1280 px file at target 300 steps 640 and 320 up to
            // sample 4, then stops at 160 < 300, decoding at 320 px.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= targetSize) {
                sample *= 2;
            }
            BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
            decodeOpts.inSampleSize = sample;
            return BitmapFactory.decodeFile(cacheFile.getPath(), decodeOpts);
        } catch (Throwable thrown) {
            // Every Throwable leaves unwrapped, checked ones included, even though the method
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    public static Bitmap loadShadowedBitmap(String url, int targetSize, Callback callback) {
        // The callback is registered through loadBitmap; null comes back while that load is still
        // pending.
        Bitmap source = loadBitmap(url, targetSize, callback);
        if (source != null) {
            Bitmap cached = (Bitmap) shadowCache.get(source);
            if (cached != null) return cached;

            Bitmap szallow;
            try {
                // If shadowing throws, the plain source is cached as the result, so that bitmap is
                // not shadowed again later.
                szallow = addShadow(source);
            } catch (Throwable th) {
                szallow = source;
            }
            shadowCache.put(source, szallow);
            return szallow;
        }
        return null;
    }

    public static Bitmap addShadow(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();

        // Images smaller than 4x4 or without an alpha channel come back as the same instance.
        if (w >= 4 && h >= 4 && source.hasAlpha()) {
            int[] cornerPixels = new int[]{source.getPixel(0, 0), source.getPixel(w - 1, 0), source.getPixel(0, h - 1), source.getPixel(w - 1, h - 1)};
            boolean allOpaque = true;
            for (int alpha : cornerPixels) {
                // The top byte of an ARGB pixel is its alpha: 0x80FFFFFF gives 128, which is at
                // most 200, so that corner counts as see-through.
                if ((alpha >>> 24) <= 200) {
                    allOpaque = false;
                    break;
                }
            }
            // Only images with a see-through corner get a drop shadow.
            if (!allOpaque) {
                // For a 220x110 image: radius 220 / 22 = 10, margin 20, so the result is 240x130
                // with the image drawn at (10, 10).
                int blurRadius = Math.max(2, Math.max(w, h) / 22);
                int margin = blurRadius * 2;

                Bitmap shadowed = Bitmap.createBitmap(w + margin, h + margin, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(shadowed);
                Paint blurPaint = new Paint();
                blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                int[] offset = new int[2];
                // extractAlpha writes into offset where the blurred mask must be placed relative
                // to the source; the radius is added so it lines up with the image inside the
                // margin.
                Bitmap shadowMask = source.extractAlpha(blurPaint, offset);
                Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                shadowPaint.setColor(-1929379841);

                canvas.drawBitmap(shadowMask, offset[0] + blurRadius, blurRadius + offset[1], shadowPaint);
                shadowMask.recycle();
                canvas.drawBitmap(source, (float) blurRadius, (float) blurRadius, new Paint(Paint.FILTER_BITMAP_FLAG));
                return shadowed;
            }
        }
        return source;
    }

    /**
     * Takes a raw list that must hold Pair2 elements with a String URL and a Number size; any
     * other element type throws ClassCastException. With append false, pending entries are dropped
     * first.
     */
    public static void enqueueAhead(java.util.List urls, boolean append) {
        LinkedBlockingDeque<Pair2> queue = aheadQueue;

        if (!append) {
            queue.clear();
        }

        Iterator it = urls.iterator();
        while (it.hasNext()) {
            Pair2 pair2 = (Pair2) it.next();
            String imageUrl = (String) pair2.first;
            int px = ((Number) pair2.second).intValue();
            if (imageUrl != null && !StringOps.isBlank(imageUrl)) {
                // Null and blank URLs are skipped; sizes are repacked as int.
                queue.offerLast(new Pair2(imageUrl, px));
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
