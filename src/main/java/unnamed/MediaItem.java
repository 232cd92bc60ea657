package unnamed;

/**
 * Something the on-demand player plays: a film, a series episode (stream id, container
 * extension, series id) or a catch-up programme (a direct url). Callers read some values under
 * other names: id/streamId (the item id), contentId (the series or film id whose details are
 * cached), name/rawTitle (title), fileType (extension), info (detail), resumeInfo (url).
 * progressKey, when set, names the position kept for a catch-up programme.
 */
public final class MediaItem {
    public final MediaType type;
    public final int itemId;
    public final int id;
    public final int streamId;
    public final String extension;
    public final String fileType;
    public final String title;
    public final String name;
    public final String rawTitle;
    public final String subtitle;
    public final String imageUrl;
    public final int seriesId;
    public final int contentId;
    public final String url;
    public final String resumeInfo;
    public final String progressKey;
    public final String catchupLabel;
    public final String detail;
    public final String info;
    public String plot;
    public String year;
    public int[] genreIds = new int[0];

    public MediaItem(MediaType type, int itemId, String extension, String title, String subtitle, String imageUrl,
                     int seriesId, String url, String progressKey, String catchupLabel, String detail) {
        this.type = type;
        this.itemId = itemId;
        this.id = itemId;
        this.streamId = itemId;
        this.extension = extension;
        this.fileType = extension;
        this.title = title;
        this.name = title;
        this.rawTitle = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.seriesId = seriesId;
        this.contentId = seriesId;
        this.url = url;
        this.resumeInfo = url;
        this.progressKey = progressKey;
        this.catchupLabel = catchupLabel;
        this.detail = detail;
        this.info = detail;
    }
}
