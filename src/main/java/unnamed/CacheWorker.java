/*
 * Runs one of several background jobs, chosen by taskType when the worker is constructed. Job 0
 * sets the catch-up screen count from account info and logs the budget. Jobs 1 and 3 each make one
 * call. Job 2 and every other value run endless loops that block on a shared queue and stop only
 * when interrupted: the first prefetches images, and the second fetches content details and then a
 * poster image. Both loops read and write the static caches and blockedUrls in ImageLoader, and
 * they hand decoded bitmaps to the main thread as posted tasks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Set;

/** Background workers for catch-up bookkeeping and for image and content preloading. */
public final class CacheWorker implements Runnable {

    /**
     * Selects the job in run. Values 0 to 3 have their own cases, and any other value runs the
     * content preload loop.
     */
    public final byte taskType;

    public CacheWorker(byte taskType) {
        this.taskType = taskType;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                // Account info is fetched only while no connection count is known. The log line
                // runs either way.
                if (ChannelIndex.activeConnections == null) {
                    // Ends up as the fetched value, as null when there is no client, or as a
                    // ResultFailure that wraps the thrown error. The next step turns a failure
                    // into null, so a failed fetch leaves otherScreens as it was.
                    Object result;
                    try {
                        ApiClient client = LiveState.client;
                        if (client != null) {
                            result = client.fetchWith("", new ConfigMapper((byte) 16));
                        } else {
                            result = null;
                        }
                    } catch (Throwable e) {
                        result = new ResultFailure(e);
                    }
                    AccountInfo accountInfo = (AccountInfo) (!(result instanceof ResultFailure) ? result : null);
                    if (accountInfo != null) {
                        Number maxConnections = accountInfo.maxConnections;
                        if (maxConnections != null) {
                            // One connection belongs to this screen. For example, maxConnections 3
                            // gives 2 other screens, and 0 gives -1, which is clamped to 0.
                            int otherScreens = maxConnections.intValue() - 1;
                            CatchUpBudget.otherScreens = otherScreens < 0 ? 0 : otherScreens;
                        }
                    }
                }
                AppLog.log("I", "catchup", "other screens " + CatchUpBudget.otherScreens + ", budget "
                        + CatchUpBudget.INSTANCE.budgetSeconds() + "/20 s");
                break;
            }
            case 1: ChannelIndex.requestUpdate();              break;
            // takeFirst blocks until a request arrives. An interrupt is the only way out of this
            // loop, and it ends the job.
            case 2:
                while (true) {
                    Pair2 request;
                    try {
                        request = ImageLoader.aheadQueue.takeFirst();
                    } catch (InterruptedException e) {
                        return;
                    }
                    String url = (String) request.first;
                    int width = ((Number) request.second).intValue();
                    // The key holds the width as well as the URL, so "300|<url>" and "600|<url>"
                    // are cached as separate entries.
                    String key = width + "|" + url;
                    LruCache cache;
                    // Widths of 600 and up use largeCache. For example, 599 goes to smallCache and
                    // 600 goes to largeCache.
                    if (width >= 600) {
                        cache = ImageLoader.largeCache;
                    } else {
                        cache = ImageLoader.smallCache;
                    }
                    // Nothing is decoded or posted when the key is already cached or the URL is
                    // blocked. This loop never adds to blockedUrls itself.
                    if (cache.get(key) == null && !ImageLoader.blockedUrls.contains(url)) {
                        Bitmap bitmap = null;
                        try {
                            bitmap = ImageLoader.decodeBitmap(url, width);
                        } catch (Throwable e) {
                            // A failed load is reported as a null bitmap.
                        }
                        // The bitmap is posted even when it is null, so the task on the main
                        // thread sees failures as well as successes.
                        MainThread.handler.post(new ImageLoadedTask(bitmap, cache, key, url));
                    }
                }
            case 3: PlaybackHolder.release(); break;
            default:
                while (true) {
                    MovieInfo request;
                    try {
                        request = (MovieInfo) ContentRepository.preloadQueue.takeFirst();
                    } catch (InterruptedException e) {
                        return;
                    }
                    MediaType type = request.provider;
                    int id = request.id;
                    // The detail key is the media type's string form, a colon and the id, and it
                    // is shared with detailCache and registerLoader.
                    String key = type + ":" + id;
                    MovieDetails details = ContentRepository.detailCache.get(key);
                    // A fetch happens only when the details are not cached, a client exists and
                    // registerLoader accepts the key. Otherwise the loop goes on with whatever the
                    // cache held, which may be null.
                    if (details == null && LiveState.client != null && ContentRepository.registerLoader(key, null)) {
                        Throwable error;
                        try {
                            details = ContentRepository.fetchDetails(request);
                            error = null;
                        } catch (Throwable e) {
                            error = e;
                        }
                        // Called after every fetch attempt, with either the details or the error,
                        // where the other argument is null.
                        ContentRepository.notifyLoaded(key, details, error);
                        // The pause follows network fetches only, so cache hits are not slowed. An
                        // interrupt during the pause ends the job.
                        try {
                            // Throttle consecutive requests.
                            Thread.sleep(150L);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (details != null) {
                        // The image comes from posterUrl, then backdropUrl, then the request's own
                        // imageUrl, whichever is first non-null.
                        String imageUrl = details.posterUrl;
                        if (imageUrl == null) {
                            imageUrl = details.backdropUrl;
                            if (imageUrl == null) {
                                imageUrl = request.imageUrl;
                            }
                        }
                        // preloadLevel sets the decode width. A value of 0 or less turns image
                        // preloading off for this item.
                        int width = ContentRepository.preloadLevel;
                        Set failedUrls = ImageLoader.blockedUrls;
                        if (imageUrl != null && !StringUtils.isBlank(imageUrl) && width > 0 && !failedUrls.contains(imageUrl)) {
                            String imageKey = width + "|" + imageUrl;
                            LruCache cache;
                            if (width >= 600) {
                                cache = ImageLoader.largeCache;
                            } else {
                                cache = ImageLoader.smallCache;
                            }
                            if (cache.get(imageKey) == null) {
                                Bitmap bitmap = null;
                                try {
                                    bitmap = ImageLoader.decodeBitmap(imageUrl, width);
                                } catch (Throwable e) {
                                    // A failed load is handled below as a null bitmap.
                                }
                                // A decoded bitmap is posted for caching. A null result instead
                                // puts the URL into blockedUrls, so both loops skip that URL from
                                // then on.
                                if (bitmap != null) {
                                    MainThread.handler.post(new CacheTask(cache, imageKey, bitmap, (byte) 3));
                                    continue;
                                }
                                failedUrls.add(imageUrl);
                            }
                        }
                    }
                }
        }
    }
}
