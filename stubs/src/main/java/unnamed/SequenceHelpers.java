package unnamed;

import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's SequencesKt: asSequence over an iterator and
 * toList of a sequence.
 */
public final class SequenceHelpers extends SequenceUtils {
    private SequenceHelpers() {
    }

    public static ItemSequence asSequence(Iterator source) {
        return new ItemSequence(source);
    }
}
