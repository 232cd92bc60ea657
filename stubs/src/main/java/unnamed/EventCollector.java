package unnamed;

/**
 * Stand-in for the media3 DefaultAnalyticsCollector: sends player events, stamped with the
 * player's current EventTime, to the analytics listeners.
 */
public final class EventCollector {
    public final Player player;
    public final EventListeners listeners = new EventListeners();

    public EventCollector(Player player) {
        this.player = player;
    }

    public EventSnapshot currentEventSnapshot() {
        return new EventSnapshot(player.eventTime());
    }

    /** event must be an Acceptor; eventFlag names it (1028 released). */
    public void sendEvent(EventSnapshot snapshot, int eventFlag, Object event) {
        listeners.sendEvent(eventFlag, event);
    }
}
