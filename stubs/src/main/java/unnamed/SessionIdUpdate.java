package unnamed;

/**
 * Stand-in for the media3 audio session id update: tells the tracker's Listener2 listeners of the
 * new id (kind 0).
 */
public final class SessionIdUpdate implements Runnable {
    public final AudioSessionTracker tracker;
    public final Integer sessionId;
    public final byte kind;

    public SessionIdUpdate(AudioSessionTracker tracker, Integer sessionId, byte kind) {
        this.tracker = tracker;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Object listener : tracker.listeners.listeners) {
            ((Listener2) listener).onAudioSessionIdChanged(sessionId);
        }
    }
}
