package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows a toast on the thread it is posted to; kind 0 is the only kind the callers build. */
public class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final boolean longDuration;
    public final byte kind;

    public ToastRunnable(Context context, String message, boolean longDuration, byte kind) {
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
