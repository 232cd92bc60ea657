package unnamed;

/**
 * Replacement for Guava's AbstractFuture.Waiter: a thread waiting for a future, linked into the
 * future's stack of waiters. EMPTY marks a stack that takes no more waiters.
 */
public final class QueueNode {
    public static final QueueNode EMPTY = new QueueNode(false);

    public volatile Thread thread;
    public volatile QueueNode next;

    QueueNode(boolean unused) {
    }
}
