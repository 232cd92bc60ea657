package unnamed;

/** Stand-in for the media3 analytics EventTime taken when an event is sent. */
public final class EventSnapshot {
    public final EventTime eventTime;

    public EventSnapshot(EventTime eventTime) {
        this.eventTime = eventTime;
    }
}
