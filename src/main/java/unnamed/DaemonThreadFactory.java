package unnamed;

import java.util.concurrent.ThreadFactory;

/** Background threads that never keep the process alive: kind 0 is the log writer. */
public final class DaemonThreadFactory implements ThreadFactory {
    public final byte kind;

    public DaemonThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, kind == 0 ? "applog" : "pritatro-bg");
        thread.setDaemon(true);
        return thread;
    }
}
