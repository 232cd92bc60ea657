package unnamed;

import java.util.List;

/** A season of a series: its display title and its episodes in order. */
public final class Season {
    public final String title;
    public final String name;
    public final List episodes;

    public Season(String title, List episodes) {
        this.title = title;
        this.name = title;
        this.episodes = episodes;
    }
}
