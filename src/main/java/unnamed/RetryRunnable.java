package unnamed;

import com.pritatro.player.ui.LoginActivity;
import com.pritatro.player.vod.VodPlayerActivity;

/**
 * Retries. On-demand player: after a first playback error the same item starts again where it
 * stopped (unless the player was replaced meanwhile). Login (kind 1): after a failed sign-in the
 * sign-in button takes focus again for another try.
 */
public final class RetryRunnable implements Runnable {
    public final Object activity;
    public final Player player;
    public final MediaItem item;
    public final long duration;
    public final byte kind;

    public RetryRunnable(VodPlayerActivity activity, Player player, MediaItem item, long duration) {
        this.activity = activity;
        this.player = player;
        this.item = item;
        this.duration = duration;
        this.kind = 0;
    }

    public RetryRunnable(LoginActivity activity, byte kind) {
        this.activity = activity;
        this.player = null;
        this.item = null;
        this.duration = 0L;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity instanceof LoginActivity) {
            LoginActivity login = (LoginActivity) activity;
            if (!login.isFinishing() && login.login != null) {
                login.login.requestFocus();
            }
            return;
        }
        VodPlayerActivity vod = (VodPlayerActivity) activity;
        if (vod.isFinishing() || vod.player != player || vod.currentItem != item) {
            return;
        }
        long position = player.getCurrentPosition();
        if (duration > 0L && position >= duration) {
            position = 0L;
        }
        vod.startPlayback(item, Math.max(0L, position));
    }
}
