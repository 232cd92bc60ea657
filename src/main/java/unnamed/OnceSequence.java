/*
 * Wraps a Sequence so it can be iterated only once. The first iterator() call atomically takes the
 * wrapped sequence and clears it, so even concurrent callers cannot both get it. Any later call
 * goes to Logger2.fail.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements Sequence {
    public final AtomicReference<Sequence> reference;

    public OnceSequence(Sequence sequence) {
        this.reference = new AtomicReference<>(sequence);
    }

    @Override
    public final Iterator iterator() {
        Sequence andSet = this.reference.getAndSet(null);
        if (andSet != null) {
            return andSet.iterator();
        }
        Logger2.fail("This sequence can be consumed only once.");
        return null;
    }
}
