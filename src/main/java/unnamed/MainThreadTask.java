package unnamed;

import java.util.List;

/**
 * Main-thread step of a content load (kind 28): the freshly parsed categories of a media type
 * replace the ones kept in memory (ContentRepository.loadCategoryList reads them there).
 */
public final class MainThreadTask implements Runnable {
    public final MediaType mediaType;
    public final List categories;
    public final byte kind;

    public MainThreadTask(MediaType mediaType, List categories, byte kind) {
        this.mediaType = mediaType;
        this.categories = categories;
        this.kind = kind;
    }

    @Override
    public void run() {
        ContentRepository.episodeListCache.put(mediaType, categories);
    }
}
