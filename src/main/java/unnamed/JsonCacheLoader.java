/*
 * Refreshes two cached JSON files for one media type, parses them, and returns the sorted
 * categories and the built rows as a Pair2. Each file is downloaded again when force is set or its
 * cache is stale, and a last-used timestamp file is written. The catalog is then read as a stream
 * and posted to the main thread before the rows are built. Any failure after the timestamp write
 * deletes both cache files, and every exception is rethrown unchecked through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.util.JsonReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class JsonCacheLoader implements Callback {
    public final boolean force;
    public final File catalogFile;
    public final ApiClient api;
    public final String catalogAction;
    public final File categoryFile;
    public final String categoryAction;
    public final MediaType mediaType;

    public JsonCacheLoader(boolean force, File catalogFile, ApiClient api, String catalogAction, File categoryFile, String categoryAction, MediaType mediaType) {
        this.force = force;
        this.catalogFile = catalogFile;
        this.api = api;
        this.catalogAction = catalogAction;
        this.categoryFile = categoryFile;
        this.categoryAction = categoryAction;
        this.mediaType = mediaType;
    }

    @Override // unnamed.Callback
    public final Object call() {
        try {
            Context context = ContentRepository.appContext;
            boolean force = this.force;
            File catalogFile = this.catalogFile;
            ApiClient api = this.api;
            // Each file is checked on its own, so one may download while the other is served from
            // cache.
            if (force || ContentRepository.isCacheStale(catalogFile)) {
                api.downloadPlaylist(catalogFile, "action=" + this.catalogAction);
            }
            File categoryFile = this.categoryFile;
            if (force || ContentRepository.isCacheStale(categoryFile)) {
                api.downloadPlaylist(categoryFile, "action=" + this.categoryAction);
            }
            Context appContext = ContentRepository.appContext;
            // The app context must be set before this runs; otherwise throwUninitialized fails the
            // load.
            if (appContext == null) {
                AppUtils.throwUninitialized("app");
                throw null;
            }
            File cacheDir = appContext.getCacheDir();
            MediaType mediaType = this.mediaType;
            // Locale.ROOT keeps the timestamp file name the same on every device locale.
            String lowerCase = mediaType.name().toLowerCase(Locale.ROOT);
            AppUtils.writeText(new File(cacheDir, "vod_" + lowerCase + "_used"), String.valueOf(System.currentTimeMillis()));
            // On any failure from here on both cache files are deleted so the next load downloads them again.
            JsonReader reader;
            try {
                ExecutorService executorService = ApiClient.EXECUTOR;
                // The catalog is decoded as UTF-8 whatever the platform default is.
                reader = new JsonReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(catalogFile)), "UTF-8"));
            } catch (Throwable e) {
                catalogFile.delete();
                categoryFile.delete();
                throw e;
            }
            ArrayList catalog;
            try {
                catalog = ActivityThemeHelper.parseCategoryList(reader);
            } catch (Throwable e) {
                try {
                    // The reader is closed before the files are deleted, and the finally block
                    // makes sure the deletions run even if closing throws.
                    CloseUtils.closeFinally(reader, e);
                } finally {
                    catalogFile.delete();
                    categoryFile.delete();
                }
                throw e;
            }
            try {
                // A failure while closing, parsing or sorting the category file, or building the
                // rows, also discards both caches.
                reader.close();
                List categories = CollectionUtils.sortedWith((Iterable) ActivityThemeHelper.parseFile(categoryFile, new ActionDispatcher(mediaType, (byte) 12)), new Comparator2((byte) 12));
                // The catalog reaches the main thread before the rows are built, so it is posted
                // even if building them fails afterwards.
                MainThread.handler.post(new MainThreadTask(mediaType, catalog, (byte) 28));
                ArrayList recentRows = ContentRepository.buildCategoryRows(mediaType, catalog, categories);
                return new Pair2(categories, recentRows);
            } catch (Throwable e) {
                catalogFile.delete();
                categoryFile.delete();
                throw e;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only ends the method.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged and
        // is never wrapped.
        throw (T) thrown;
    }
}
