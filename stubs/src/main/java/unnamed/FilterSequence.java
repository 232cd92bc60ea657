package unnamed;

/**
 * Replacement for the Kotlin standard library's FilteringSequence under another minified name (see
 * {@link FilteredSequence}).
 */
public final class FilterSequence extends FilteredSequence {
    public FilterSequence(Sequence source, boolean sendWhen, Mapper predicate) {
        super(source, sendWhen, predicate);
    }
}
