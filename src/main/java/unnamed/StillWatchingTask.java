package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * The still-watching timers. Mode 0 (idle check): after timeoutMs without a key or touch the
 * prompt is shown, otherwise the check waits for the rest. Mode 1 (countdown): shows the seconds
 * left once a second; at zero nobody answered and the overlay closes on its timeout path. Mode 2
 * is the prompt's confirm button.
 */
public final class StillWatchingTask implements Runnable, View.OnClickListener {
    public final StillWatchingOverlay overlay;
    public final byte mode;

    public StillWatchingTask(StillWatchingOverlay overlay, byte mode) {
        this.overlay = overlay;
        this.mode = mode;
    }

    @Override
    public final void run() {
        StillWatchingOverlay o = overlay;
        if (mode == 0) {
            if (o.activity.isFinishing() || o.overlay != null) {
                return;
            }
            long idle = SystemClock.elapsedRealtime() - o.lastInteractionMs;
            if (idle >= o.timeoutMs) {
                o.show(null);
            } else {
                o.handler.postDelayed(this, o.timeoutMs - idle);
            }
            return;
        }
        if (o.overlay == null) {
            return;
        }
        if (o.countdownSeconds <= 0) {
            o.dismissed = true;
            o.dismiss();
            return;
        }
        o.detailView.setText(TimeFormat.formatDuration(o.countdownSeconds * 1000L));
        o.countdownSeconds--;
        o.handler.postDelayed(this, 1000L);
    }

    /** The confirm button: the viewer is still there. */
    @Override
    public final void onClick(View v) {
        overlay.dismiss();
    }
}
