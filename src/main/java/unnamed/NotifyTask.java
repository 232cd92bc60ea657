package unnamed;

import java.util.List;

/** Hands a finished details load to every waiting callback (kind 7), on the main thread. */
public final class NotifyTask implements Runnable {
    public final List callbacks;
    public final MovieDetails result;
    public final Throwable error;
    public final byte kind;

    public NotifyTask(List callbacks, MovieDetails result, Throwable error, byte kind) {
        this.callbacks = callbacks;
        this.result = result;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        for (Object callback : callbacks) {
            ((Combiner) callback).apply3(result, error);
        }
    }
}
