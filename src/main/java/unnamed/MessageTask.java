package unnamed;

import android.content.Context;
import android.widget.Toast;

/** A message toast posted to the main thread (kind 0). */
public final class MessageTask implements Runnable {
    public final Context context;
    public final String message;
    public final boolean longDuration;
    public final byte kind;

    public MessageTask(Context context, String message, boolean longDuration, byte kind) {
        this.context = context;
        this.message = message;
        this.longDuration = longDuration;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
