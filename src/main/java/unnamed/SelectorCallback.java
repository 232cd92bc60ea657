package unnamed;

/**
 * Live state callbacks. 8: a stale EPG entry was fetched again in the background; the screen
 * showing the live lists (LiveState.loadListener) is told so it redraws with the new programmes.
 */
public final class SelectorCallback implements Callback {
    public final byte kind;

    public SelectorCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Callback listener = LiveState.loadListener;
        if (listener != null) {
            listener.invoke();
        }
        return Unit.INSTANCE;
    }
}
