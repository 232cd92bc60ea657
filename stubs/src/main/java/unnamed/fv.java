package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.ranges.IntProgressionIterator under its
 * minified name; i is the has-next flag.
 */
public final class fv extends IndexRangeIterator {
    public boolean i;

    public fv(int first, int last, int step) {
        super(first, last, step);
        this.i = hasNext;
    }

    @Override
    public int nextInt() {
        int value = super.nextInt();
        i = hasNext;
        return value;
    }
}
