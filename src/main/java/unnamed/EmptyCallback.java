package unnamed;

/**
 * Completion callbacks that need no work: kinds 0 and 3 end background saves and purges. Kind 1
 * is the catch-up guide's default mark, which labels a finished programme with no tag ("").
 */
public final class EmptyCallback implements Combiner {
    public final byte kind;

    public EmptyCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply3(Object first, Object second) {
        if (kind == 1) {
            return "";
        }
        return UnitValue.INSTANCE;
    }
}
