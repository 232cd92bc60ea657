package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Replacement for the Kotlin standard library's sequence builders, as one merged class whose kind
 * picks the case the code builds: 0 is generateSequence(seed, next) (first a seed Callback, second
 * a {@link StepFunction}); 1 is takeWhile (first a {@link Sequence}, second a Boolean predicate
 * {@link Mapper}).
 */
public final class SequenceOp implements Sequence {
    private final Object first;
    private final Object second;
    public final byte kind;

    public SequenceOp(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 0:
                return new SeededSequence((Callback) first, (StepFunction) second).iterator();
            case 1:
                return takeWhile(((Sequence) first).iterator(), (Mapper) second);
            default:
                throw new IllegalStateException("sequence kind " + kind);
        }
    }

    private static Iterator takeWhile(Iterator source, Mapper predicate) {
        return new Iterator() {
            private Object pending;
            private int state = -1; // -1 unknown, 0 done, 1 ready

            @Override
            public boolean hasNext() {
                if (state == -1) {
                    if (source.hasNext()) {
                        Object item = source.next();
                        if (((Boolean) predicate.apply2(item)).booleanValue()) {
                            pending = item;
                            state = 1;
                            return true;
                        }
                    }
                    state = 0;
                }
                return state == 1;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                state = -1;
                Object item = pending;
                pending = null;
                return item;
            }
        };
    }
}
