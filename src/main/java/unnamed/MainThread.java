package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work with results on the main thread: a task runs on a shared pool, then the callback
 * gets (result, null) or (null, error) on the main thread. handler is the main-thread handler.
 */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "pritatro-async");
        thread.setDaemon(true);
        return thread;
    });

    private MainThread() {
    }

    public static void runAsync(Callback task, Combiner callback) {
        executor.execute(() -> {
            Object result = null;
            Throwable error = null;
            try {
                result = task.invoke();
            } catch (Throwable e) {
                error = e;
            }
            Object delivered = result;
            Throwable failure = error;
            handler.post(() -> callback.apply3(delivered, failure));
        });
    }

    public static void execute(Callback task, Combiner callback) {
        runAsync(task, callback);
    }
}
