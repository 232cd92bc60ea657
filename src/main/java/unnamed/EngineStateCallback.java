package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.pritatro.player.ui.PlayerActivity;

/**
 * The live player's engine-state handler (kind 2, bound as PlayerActivity's onState). PLAYING
 * clears the reconnect state and uncovers the picture; BUFFERING shows the spinner; ERROR records
 * the failure, dims the last picture and schedules a reconnect.
 */
public final class EngineStateCallback extends FunctionRef implements Mapper {
    public final byte kind;

    public EngineStateCallback(int arity, Activity instance, Class owner, String name, String signature, byte kind) {
        super(arity, instance, owner, name, signature);
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object state) {
        onState((PlayerActivity) this.receiver, (PlaybackState) state);
        return UnitValue.INSTANCE;
    }

    public static void onState(PlayerActivity a, PlaybackState state) {
        if (a.isFinishing() || a.statusView == null) {
            return;
        }
        if (state == PlaybackState.PLAYING) {
            a.handler.removeCallbacks(a.reconnectRunnable);
            a.tuneStartTime = 0L;
            a.tuning = false;
            a.dimmed = false;
            a.statusView.setVisibility(View.GONE);
            a.spinner.setVisibility(View.GONE);
            a.findViewById(com.pritatro.player.R.id.cover).setVisibility(View.GONE);
        } else if (state == PlaybackState.BUFFERING) {
            a.spinner.setVisibility(View.VISIBLE);
        } else if (state == PlaybackState.ERROR) {
            long now = SystemClock.elapsedRealtime();
            a.logBuffer.addLast(Long.valueOf(now));
            if (a.tuneStartTime == 0L) {
                a.tuneStartTime = now;
            }
            a.tuning = true;
            a.dimmed = true;
            a.scheduleReconnect(false);
        }
    }
}
