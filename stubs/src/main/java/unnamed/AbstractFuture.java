package unnamed;

/**
 * Replacement for Guava's AbstractFuture state: the result (or a CancelResult), the stack of
 * waiting threads and the stack of listeners, changed atomically through an ActivityLauncher
 * helper such as FieldUpdaters.
 */
public abstract class AbstractFuture {
    public volatile Object value;
    public volatile QueueNode waiters;
    public volatile ListenerNode listeners;
}
