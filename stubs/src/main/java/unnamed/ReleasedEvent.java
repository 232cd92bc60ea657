package unnamed;

/** Stand-in for the media3 analytics player-released event (1028) for the analytics listeners. */
public final class ReleasedEvent implements Acceptor {
    public final EventSnapshot snapshot;

    public ReleasedEvent(EventSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public void accept(Object listener) {
        ((Invoker) listener).onPlayerReleased(snapshot.eventTime);
    }
}
