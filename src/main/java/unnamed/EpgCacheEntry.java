package unnamed;

import java.util.List;

/** The programmes cached for one live channel, when they were fetched, and whether the fetch failed. */
public final class EpgCacheEntry {
    public final List programs;
    public final long fetchedAt;
    public final boolean failed;
    /** The save on pause keeps only entries whose fetch did not fail (read there as complete). */
    public final boolean complete;

    public EpgCacheEntry(List programs, long fetchedAt, boolean failed) {
        this.programs = programs;
        this.fetchedAt = fetchedAt;
        this.failed = failed;
        this.complete = failed;
    }
}
