package unnamed;

import java.util.List;

/** A row of the films/series browser: title, items (MovieInfo) and id (categories are -1 - id). */
public final class Section {
    public final String title;
    public final List<MovieInfo> items;
    public final int id;

    public Section(String title, List items, int id) {
        this.title = title;
        this.items = items;
        this.id = id;
    }
}
