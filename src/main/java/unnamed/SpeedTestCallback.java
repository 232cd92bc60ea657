package unnamed;

import android.widget.TextView;

import com.pritatro.player.ui.PlayerActivity;

import java.util.Locale;

/**
 * End of the live player's speed test: the final Mbit/s, the server host and the first response
 * time, or the reason it failed. Nothing is shown when the panel was closed meanwhile.
 */
public final class SpeedTestCallback implements Combiner {
    public final PlayerActivity activity;
    public final TextView status;
    public final TextView value;
    public final TextView latency;

    public SpeedTestCallback(PlayerActivity activity, TextView status, TextView value, TextView latency) {
        this.activity = activity;
        this.status = status;
        this.value = value;
        this.latency = latency;
    }

    @Override
    public final Object apply3(Object result, Object error) {
        if (activity.isFinishing() || activity.speedCancelled) {
            return UnitValue.INSTANCE;
        }
        if (result instanceof SpeedResult) {
            SpeedResult speed = (SpeedResult) result;
            value.setText(String.format(Locale.ROOT, "%.1f", speed.mbps));
            status.setText(speed.host);
            latency.setText(speed.latency + " ms");
        } else {
            Throwable failure = error instanceof Throwable ? (Throwable) error : new IllegalStateException("offline");
            status.setText(AppUtils.errorMessageFor(activity, failure));
            latency.setText("");
        }
        return UnitValue.INSTANCE;
    }
}
