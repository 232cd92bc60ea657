package unnamed;

import java.util.Comparator;

/**
 * Two orders: 0 puts the stream feeds of the device's country first ("us" and "us_…" for US),
 * keeping the others in their order; 1 orders (key, category) rows by category name with the
 * given comparator.
 */
public final class CountryMatcher implements Comparator<Object> {
    public final Object key;
    public final byte kind;

    public CountryMatcher(Object key, byte kind) {
        this.key = key;
        this.kind = kind;
    }

    private boolean local(Object feed) {
        String name = String.valueOf(feed);
        String country = (String) key;
        return name.equals(country) || name.startsWith(country + "_");
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        if (kind == 0) {
            return Boolean.compare(!local(a), !local(b));
        }
        Comparator<Object> byName = (Comparator<Object>) key;
        return byName.compare(((Category) ((Pair2) a).second).name, ((Category) ((Pair2) b).second).name);
    }
}
