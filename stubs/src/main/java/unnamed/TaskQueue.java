package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * Replacement for OkHttp's TaskRunner: keeps the scheduled tasks in due order and runs them on
 * worker threads. A worker is a DelayedTask whose default case takes tasks with nextTask() (under
 * this runner's lock) and runs each with runTask().
 */
public final class TaskQueue {
    public static final Logger logger = Logger.getLogger(TaskQueue.class.getName());

    /** The worker case of DelayedTask (any kind its switch does not list). */
    private static final byte WORKER_KIND = (byte) 8;

    public final Backend backend;
    private final PriorityQueue<QueuedTask> scheduled =
            new PriorityQueue<>((a, b) -> Long.compare(a.nextExecuteNanoTime, b.nextExecuteNanoTime));
    private boolean workerRunning;

    public TaskQueue(Backend backend) {
        this.backend = backend;
    }

    public void schedule(QueuedTask task, long delayNanos) {
        boolean startWorker;
        synchronized (this) {
            task.nextExecuteNanoTime = System.nanoTime() + delayNanos;
            scheduled.add(task);
            startWorker = !workerRunning;
            workerRunning = true;
            notifyAll();
        }
        if (startWorker) {
            backend.executor.execute(new DelayedTask(this, WORKER_KIND));
        }
    }

    /**
     * Called with this runner's lock held. Waits until the earliest task is due and removes it;
     * returns null (and lets the worker end) when nothing is scheduled.
     */
    public QueuedTask nextTask() {
        while (true) {
            QueuedTask task = scheduled.peek();
            if (task == null) {
                workerRunning = false;
                return null;
            }
            long waitNanos = task.nextExecuteNanoTime - System.nanoTime();
            if (waitNanos <= 0L) {
                return scheduled.poll();
            }
            try {
                TimeUnit.NANOSECONDS.timedWait(this, waitNanos);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                workerRunning = false;
                return null;
            }
        }
    }

    /** Runs the task and schedules it again if it asks to be repeated. */
    public void runTask(QueuedTask task) {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(task.name);
        long delayNanos;
        try {
            delayNanos = task.runOnce();
        } finally {
            thread.setName(oldName);
        }
        if (delayNanos != -1L) {
            schedule(task, delayNanos);
        }
    }

    /** Replacement for OkHttp's RealBackend: the thread pool that runs the workers. */
    public static final class Backend {
        public final Executor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
                TimeUnit.SECONDS, new SynchronousQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "OkHttp TaskRunner");
                    thread.setDaemon(true);
                    return thread;
                });
    }
}
