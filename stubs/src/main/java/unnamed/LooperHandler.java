package unnamed;

import android.os.Handler;

/** Stand-in for the media3 SystemHandlerWrapper: posts to an Android Handler. */
public final class LooperHandler {
    public final Handler handler;

    public LooperHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
