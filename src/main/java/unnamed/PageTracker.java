package unnamed;

/** Records the screen in view as the last place (see Prefs.saveState). */
public final class PageTracker {
    private PageTracker() {
    }

    public static void setPage(PageType pageType, MediaType mediaType, int itemId, int unusedMask) {
        Prefs.saveState(pageType, mediaType, itemId, unusedMask);
    }
}
