package unnamed;

/**
 * STB guide action over two values; the work is ActionTask2's case of the same kind (11: guide
 * data arrived for a channel, 12: run an action, then reload the list keeping the selection).
 */
public final class PairedAction implements Action {
    public final Object first;
    public final Object second;
    public final byte kind;

    public PairedAction(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new ActionTask2(first, second, kind).compute();
    }
}
