package unnamed;

/**
 * Replacement for OkHttp's Task: a named piece of work run by a TaskQueue worker. runOnce()
 * returns the delay in nanoseconds before it should run again, or -1 to run no more.
 */
public abstract class QueuedTask {
    public final String name;
    /** The queue it was scheduled on. */
    public TaskMeta queue;
    /** System.nanoTime() at which it is due. */
    public long nextExecuteNanoTime;

    public QueuedTask(String name) {
        this.name = name;
    }

    public abstract long runOnce();

    @Override
    public String toString() {
        return name;
    }
}
