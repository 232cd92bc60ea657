package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.pritatro.player.ui.PlayerActivity;

/**
 * Default-network watcher of the live player. Losing the network shows the waiting message at
 * once; when it comes back while a reconnect is pending, the retry runs after 2 s instead of 5 s.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final PlayerActivity activity;

    public NetworkStateCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAvailable(Network network) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.tuneStartTime != 0L || activity.tuning) {
                    activity.scheduleReconnect(true);
                }
            }
        });
    }

    @Override
    public final void onLost(Network network) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && !DeviceUtils.isOnline(activity)) {
                    if (activity.tuneStartTime == 0L) {
                        activity.tuneStartTime = android.os.SystemClock.elapsedRealtime();
                    }
                    activity.tuning = true;
                    activity.scheduleReconnect(false);
                }
            }
        });
    }
}
