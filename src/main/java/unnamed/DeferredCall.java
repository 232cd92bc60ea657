/*
 * Holds a mode, an event time and two arguments until accept is called. accept then replays them
 * as one onEvent call on the object it is given, which must be an Invoker.
 */
package unnamed;

public final class DeferredCall implements Acceptor {
    public final EventTime target;
    public final byte mode;
    public final Argument first;
    public final Argument second;

    public DeferredCall(int i, EventTime eventTime, Argument argument, Argument argument2) {
        this.target = eventTime;
        // The mode is narrowed to a byte, so only the low eight bits of i are kept.
        this.mode = (byte) i;
        this.first = argument;
        this.second = argument2;
    }

    @Override
    public final void accept(Object invoker) {
        ((Invoker) invoker).onEvent(this.mode, this.target, this.first, this.second);
    }
}
