package unnamed;

/**
 * A catch-up programme: start and end (ms), title, description and the panel's start text used in
 * timeshift URLs. Lists are sorted by key (the start), then by rank, which puts the shorter of two
 * windows with the same start first.
 */
public final class GuideWindow {
    public final long start;
    public final long end;
    public final long startMs;
    public final long endMs;
    public final Long key;
    public final long rank;
    public final String title;
    public final String description;
    public final String startText;

    public GuideWindow(long start, long end, String title, String description, String startText) {
        this.start = start;
        this.end = end;
        this.startMs = start;
        this.endMs = end;
        this.key = start;
        this.rank = -end;
        this.title = title;
        this.description = description;
        this.startText = startText;
    }
}
