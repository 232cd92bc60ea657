package unnamed;

/**
 * The last place restored at start-up: which screen (action / pageType), which media kind
 * (mediaType / kind), the item and, for series, the episode.
 */
public final class PendingPlayRequest {
    public final PageType action;
    public final PageType pageType;
    public final MediaType mediaType;
    public final MediaType kind;
    public final int itemId;
    public final int episodeId;

    public PendingPlayRequest(PageType action, MediaType mediaType, int itemId, int episodeId) {
        this.action = action;
        this.pageType = action;
        this.mediaType = mediaType;
        this.kind = mediaType;
        this.itemId = itemId;
        this.episodeId = episodeId;
    }
}
