package unnamed;

import java.util.concurrent.Executor;

/**
 * Replacement for Guava's AbstractFuture.Listener: a callback and its executor, linked into the
 * future's stack of listeners. EMPTY marks a stack that takes no more listeners.
 */
public final class ListenerNode {
    public static final ListenerNode EMPTY = new ListenerNode(null, null);

    public final Runnable task;
    public final Executor executor;
    public ListenerNode next;

    public ListenerNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
