package unnamed;

import android.content.Context;

/** A message toast posted to the main thread (kind 0). */
public final class MessageTask extends ToastRunnable {
    public MessageTask(Context context, String message, boolean longDuration, byte kind) {
        super(context, message, longDuration, kind);
    }
}
