package unnamed;

/** Kind of on-demand content. */
public enum MediaType {
    MOVIE,
    SERIES
}
