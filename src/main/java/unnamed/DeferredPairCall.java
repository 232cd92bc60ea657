/*
 * Holds a mode and two arguments until accept receives a SourceEventListener, then forwards them
 * to its onSourceEvent. accept fails with a cast error for any other object.
 */
package unnamed;

public final class DeferredPairCall implements Acceptor {
    public final byte mode;
    public final Argument first;
    public final Argument second;

    public DeferredPairCall(int i, Argument argument, Argument argument2) {
        this.mode = (byte) i;
        this.first = argument;
        this.second = argument2;
    }

    @Override
    public final void accept(Object obj) {
        ((SourceEventListener) obj).onSourceEvent(this.mode, this.first, this.second);
    }
}
