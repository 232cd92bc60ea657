package unnamed;

import java.util.List;

/**
 * A channel group as kept in the channel caches (source and resolved groups, the group cache):
 * its channels and when they were fetched (ms since the epoch).
 */
public final class CachedChannelGroup {
    public final long fetchedAt;
    public final List channels;

    public CachedChannelGroup(long fetchedAt, List channels) {
        this.fetchedAt = fetchedAt;
        this.channels = channels;
    }
}
