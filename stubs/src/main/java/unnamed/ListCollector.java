package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's Sequence.sorted(): a sequence that, when walked,
 * collects its source into a list and yields it in natural order. The kind is the merged-class
 * case number of the minified original; the code builds only case 3, the sorting.
 */
public final class ListCollector implements Sequence {
    private final Sequence source;
    public final byte kind;

    public ListCollector(Sequence source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator iterator() {
        ArrayList items = new ArrayList();
        Iterator it = source.iterator();
        while (it.hasNext()) {
            items.add(it.next());
        }
        Collections.sort(items);
        return items.iterator();
    }
}
