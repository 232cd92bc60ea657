package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Replacement for the Kotlin standard library's FilteringSequence: the elements of a sequence for
 * which the predicate answers sendWhen (Boolean.TRUE / FALSE), in order.
 */
public class FilteredSequence implements Sequence {
    private final Sequence source;
    private final boolean sendWhen;
    private final Mapper predicate;

    public FilteredSequence(Sequence source, boolean sendWhen, Mapper predicate) {
        this.source = source;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        Iterator it = source.iterator();
        return new Iterator() {
            private Object pending;
            private boolean ready;

            @Override
            public boolean hasNext() {
                while (!ready && it.hasNext()) {
                    Object item = it.next();
                    if (((Boolean) predicate.apply2(item)).booleanValue() == sendWhen) {
                        pending = item;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                ready = false;
                Object item = pending;
                pending = null;
                return item;
            }
        };
    }
}
