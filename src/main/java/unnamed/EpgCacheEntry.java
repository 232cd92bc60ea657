package unnamed;

import java.util.List;

/** The programmes cached for one live channel, when they were fetched, and whether the fetch failed. */
public final class EpgCacheEntry {
    public final List programs;
    public final long fetchedAt;
    public final boolean failed;

    public EpgCacheEntry(List programs, long fetchedAt, boolean failed) {
        this.programs = programs;
        this.fetchedAt = fetchedAt;
        this.failed = failed;
    }
}
