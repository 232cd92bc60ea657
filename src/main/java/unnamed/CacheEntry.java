package unnamed;

import java.util.List;

/** A channel's archive programme list in Caches.entries, with when it was fetched (ms). */
public final class CacheEntry {
    public final long fetchedAt;
    public final List programmes;

    public CacheEntry(long fetchedAt, List programmes) {
        this.fetchedAt = fetchedAt;
        this.programmes = programmes;
    }
}
