package unnamed;

import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's kotlin.sequences.Sequence: a lazily walked series
 * of values.
 */
public interface Sequence {
    Iterator iterator();
}
