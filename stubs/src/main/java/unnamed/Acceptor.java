package unnamed;

/** Stand-in for the media3 ListenerSet event: delivers one event to the listener it is given. */
public interface Acceptor {
    void accept(Object listener);
}
