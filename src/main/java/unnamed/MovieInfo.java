package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A film or series of the catalogue. As the catalogue loader and My list fill it, subtitle holds
 * the poster URL, imageUrl the rating, posterUrl the container extension and durationMs the time
 * it was added; the readers take them from these fields.
 */
public final class MovieInfo {

    public final MediaType provider;
    public final int id;
    /** Full title including trailing "(YYYY)" when available. */
    public final String rawTitle;
    public final long durationMs;
    public final String subtitle;
    public final String imageUrl;
    public final int[] genreIds;
    public final String posterUrl;
    /** Raw title without a trailing year, or the raw title if nothing else is left. */
    public final String title;
    /** The trailing year of the raw title, or null. */
    public final String year;

    /**
     * The getClass calls throw NullPointerException when provider, rawTitle or posterUrl is null.
     */
    public MovieInfo(MediaType provider, int id, String rawTitle, String subtitle, long durationMs, String imageUrl, int[] genreIds, String posterUrl) {
        provider.getClass();
        rawTitle.getClass();
        posterUrl.getClass();

        this.provider = provider;
        this.id = id;
        this.rawTitle = rawTitle;
        this.subtitle = subtitle;
        this.durationMs = durationMs;
        this.imageUrl = imageUrl;
        this.genreIds = genreIds;
        this.posterUrl = posterUrl;
        // Only years 1900 to 2099 in parentheses at the very end count. For example, "Heat (1995)
        // " gives title "Heat" and year "1995".
        Pattern yearPattern = Pattern.compile("\\s*\\((19|20)\\d{2}\\)\\s*$");
        yearPattern.getClass();
        Matcher titleMatcher = yearPattern.matcher(rawTitle);
        String raw =  titleMatcher.replaceAll("");
        raw.getClass();
        String text = StringUtils.trim(raw).toString();
        // A title made only of a year, such as "(2001)", keeps the raw title.
        title = text.length() == 0 ? rawTitle : text;


        // Group 1 captures just the four digits. With no match the year stays null.
        Pattern patern = Pattern.compile("\\(((19|20)\\d{2})\\)\\s*$");
        patern.getClass();
        Matcher matcher = patern.matcher(rawTitle);
        matcher.getClass();

        RegexMatch groups = AppUtils.findMatchFrom(matcher, 0, rawTitle);
        year = groups == null ? null : (String) groups.getGroups().get(1);
    }
}
