package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Replacement for the Kotlin standard library's SequencesKt: asSequence over an iterator and
 * toList of a sequence.
 */
public class SequenceUtils {
    protected SequenceUtils() {
    }

    public static LazySequence asSequence(Iterator source) {
        return new LazySequence(source);
    }

    public static List toList(Sequence sequence) {
        ArrayList out = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            out.add(it.next());
        }
        return out;
    }
}
