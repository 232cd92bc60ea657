package unnamed;

/**
 * Stand-in for the media3 player's audio session bookkeeping: the session id in use, the handler
 * its updates are posted to and the listeners told of a new id.
 */
public final class AudioSessionTracker {
    public Integer sessionId;
    public Object handler;
    public final EventListeners listeners = new EventListeners();

    public AudioSessionTracker(LooperHandler handler) {
        this.handler = handler;
    }
}
