package unnamed;

import java.util.Comparator;

/**
 * The app's sort orders, picked by kind: 3 group names and 8 row labels, case-insensitively;
 * 4 categories by name; 12 the film and series catalogue newest first (the panel's added time);
 * 13 and 15 (time, item) entries newest first; 14 episodes by season and number; 16 guide
 * programmes by start time.
 */
public final class Comparator2 implements Comparator<Object> {
    public final byte kind;

    public Comparator2(byte kind) {
        this.kind = kind;
    }

    private static String name(Object item) {
        if (item instanceof Category) {
            return ((Category) item).name;
        }
        if (item instanceof MovieInfo) {
            return ((MovieInfo) item).title;
        }
        return String.valueOf(item);
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 12:
                return Long.compare(((MovieInfo) b).durationMs, ((MovieInfo) a).durationMs);
            case 13:
            case 15:
                return Long.compare(((Number) ((ValuePair) b).first).longValue(),
                        ((Number) ((ValuePair) a).first).longValue());
            case 14: {
                Episode x = (Episode) a;
                Episode y = (Episode) b;
                int bySeason = Integer.compare(x.seasonNumber, y.seasonNumber);
                return bySeason != 0 ? bySeason : Integer.compare(x.episodeNumber, y.episodeNumber);
            }
            case 16:
                return Long.compare(((Program) a).start, ((Program) b).start);
            default:
                return String.CASE_INSENSITIVE_ORDER.compare(name(a), name(b));
        }
    }
}
