package unnamed;

/**
 * A series episode from get_series_info: stream id, season and episode numbers, title, plot,
 * still image, length (s) and container extension (read as url when the stream path is built).
 */
public final class Episode {
    public final int id;
    public final int seasonNumber;
    public final int episodeNumber;
    public final String name;
    public final String title;
    public final String plot;
    public final String image;
    public final int durationSecs;
    public final String extension;
    public final String url;

    public Episode(int id, int seasonNumber, int episodeNumber, String name, String plot, String image,
                   int durationSecs, String extension) {
        this.id = id;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.name = name;
        this.title = name;
        this.plot = plot;
        this.image = image;
        this.durationSecs = durationSecs;
        this.extension = extension;
        this.url = extension;
    }
}
