package unnamed;

/**
 * Stand-in for the media3 PlayerMessage: a message (type and payload) for a target, and whether it
 * was delivered.
 */
public final class PlayerMessage {
    /** Receives player messages. */
    public interface Target {
        void handleMessage(int messageType, Object payload) throws PlaybackFailure;
    }

    public final Target target;
    public final int messageType;
    public final Object messagePayload;
    public boolean isDelivered;

    public PlayerMessage(Target target, int messageType, Object messagePayload) {
        this.target = target;
        this.messageType = messageType;
        this.messagePayload = messagePayload;
    }

    /** Records delivery and wakes whoever waits for it. */
    public synchronized void markProcessed(boolean isDelivered) {
        this.isDelivered |= isDelivered;
        notifyAll();
    }
}
