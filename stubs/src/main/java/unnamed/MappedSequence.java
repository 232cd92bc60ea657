package unnamed;

import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's TransformingSequence: each element of a sequence
 * passed through a function, lazily. The kind is the merged-class case number of the minified
 * original; the code builds only case 2, the mapping.
 */
public final class MappedSequence implements Sequence {
    private final Sequence source;
    private final Mapper transform;
    public final byte kind;

    public MappedSequence(Sequence source, Mapper transform, byte kind) {
        this.source = source;
        this.transform = transform;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        Iterator it = source.iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Object next() {
                return transform.apply2(it.next());
            }
        };
    }
}
