package unnamed;

/**
 * The screen a GuideView reports to (GuideActivity): it opens the category panel and returns the
 * screen to the guide; the view casts it back to tune, open and mark channels.
 */
public interface PlaybackCallback extends GuideListener {
    void populateCategories();

    void restorePlayback();
}
