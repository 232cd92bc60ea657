package unnamed;

import java.util.List;

/** A free streaming service of the international channels (Pluto TV, Samsung TV Plus...) with its iptv-org feed names. */
public final class Service2 {
    public final String id;
    public final String name;
    public final List feeds;

    public Service2(String id, String name, List feeds) {
        this.id = id;
        this.name = name;
        this.feeds = feeds;
    }
}
