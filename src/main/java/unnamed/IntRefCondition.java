package unnamed;

/** Condition of the catch-up probe sequence (kind 3): an index stays below the current upper bound. */
public final class IntRefCondition implements Mapper {
    public final IntHolder bound;
    public final byte kind;

    public IntRefCondition(IntHolder bound, byte kind) {
        this.bound = bound;
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        return ((Number) value).intValue() < bound.value;
    }
}
