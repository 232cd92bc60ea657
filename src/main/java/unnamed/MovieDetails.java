package unnamed;

import java.util.List;

/**
 * Details of a film or series (get_vod_info / get_series_info): texts, images, the container
 * extension of a film, the seasons of a series and the trailer id. Some callers read the same
 * values under other names (backdropUrl, coverUrl, genre, duration, releaseDate, trailerId).
 */
public final class MovieDetails {
    public final String title;
    public final String plot;
    public final String year;
    public final String releaseDate;
    public final String genres;
    public final String genre;
    public final String runtime;
    public final String duration;
    public final String rating;
    public final String cast;
    public final String director;
    public final String backdropPath;
    public final String backdropUrl;
    public final String posterUrl;
    public final String coverUrl;
    public final String containerExtension;
    public final List<Season> seasons;
    public final String trailer;
    public final String trailerId;
    /** Year and running time joined for the player's second line; null when neither is known. */
    public final String subtitle;

    public MovieDetails(String title, String plot, String year, String genres, String runtime, String rating,
                        String cast, String director, String backdropPath, String posterUrl,
                        String containerExtension, List seasons, String trailer) {
        this.title = title;
        this.plot = plot;
        this.year = year;
        this.releaseDate = year;
        this.genres = genres;
        this.genre = genres;
        this.runtime = runtime;
        this.duration = runtime;
        this.rating = rating;
        this.cast = cast;
        this.director = director;
        this.backdropPath = backdropPath;
        this.backdropUrl = backdropPath;
        this.posterUrl = posterUrl;
        this.coverUrl = posterUrl;
        this.containerExtension = containerExtension;
        this.seasons = seasons;
        this.trailer = trailer;
        this.trailerId = trailer;
        StringBuilder line = new StringBuilder();
        if (year != null && year.trim().length() > 0) {
            line.append(year.trim());
        }
        if (runtime != null && runtime.trim().length() > 0) {
            if (line.length() > 0) {
                line.append("  ·  ");
            }
            line.append(runtime.trim());
        }
        this.subtitle = line.length() > 0 ? line.toString() : null;
    }
}
