/*
 * Sorts countries (kind 7) or, for any other kind, channels by name with a primary-strength
 * Collator for the default locale, so names that differ only in case or accents compare equal. A
 * null name sorts as the empty string.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

/** Name order, ignoring case and accents: kind 7 countries, kind 11 channels. */
public final class ItemComparator implements Comparator {
    public final byte kind;
    private final Collator collator = Collator.getInstance();

    public ItemComparator(byte kind) {
        this.kind = kind;
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public final int compare(Object a, Object b) {
        return collator.compare(name(a), name(b));
    }

    private String name(Object item) {
        String name = kind == 7 ? ((Country) item).name : ((ChannelInfo) item).name;
        return name != null ? name : "";
    }
}
