/*
 * Runs one of several actions on a player screen, chosen by kind, and is meant to be posted as a
 * Runnable. The actions hide the overlay, play the current channel, commit a typed channel number,
 * refresh a catch-up channel's cache on a low-priority thread, start tuning from a cached stream
 * title, or re-arm the tune watchdog.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pritatro.player.ui.PlayerActivity;

import java.util.Iterator;

/**
 * Runnable actions on a {@link PlayerActivity}, selected by {@code kind}.
 */
public final class PlayerTask implements Runnable {

    /**
     * Values 0 to 4 have their own case; any other value re-arms the watchdog.
     */
    public final byte kind;
    public final PlayerActivity activity;

    public PlayerTask(PlayerActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Hide what refreshOverlay showed: the connection ticker, the speed tile, the banner
                // and every touch button.
                ((ConnectionCountRow) activity.connectionRow.getValue()).detach();
                ((TextView) activity.bannerSpeedTile.getValue()).setVisibility(View.GONE);
                activity.banner.setVisibility(View.GONE);
                // Each touch button is hidden as well.
                Iterator iterator = activity.touchViews.iterator();
                while (iterator.hasNext()) {
                    ((View) iterator.next()).setVisibility(View.GONE);
                }
                break;
            }
            case 1: activity.playCurrentChannel(); break;
            case 2: activity.commitChannelNumber(); break;
            case 3: {
                // Refresh the current channel's cache entry in the background unless it is still fresh.
                ChannelInfo ch = (ChannelInfo) CollectionUtils.getOrNull(activity.channelIndex, activity.channels);
                if (ch == null) break;
                ApiClient c = LiveState.client;
                // The refresh needs a live client and applies only to channels with catch-up.
                if (c == null || !ch.hasCatchup) break;
                int channelId = ch.id;
                if (Caches.entries.containsKey(channelId)) {
                    CacheEntry e = Caches.entries.get(channelId);
                    // A fresh entry skips the refresh; a missing or stale one starts it.
                    if (e != null && Caches.isFresh(e, System.currentTimeMillis())) break;
                }
                Thread t = new Thread(new CategorySelectTask(c, channelId, (byte) 3));
                // Runs at minimum priority.
                t.setPriority(Thread.MIN_PRIORITY);
                t.start();
                break;
            }
            case 4: {
                // When offline, a reconnect is scheduled and the tune is not attempted.
                if (!DeviceUtils.isOnline(activity)) { activity.scheduleReconnect(false); break; }
                // channelIndex must be in range here, because get() throws otherwise.
                ChannelInfo ch = (ChannelInfo) activity.channels.get(activity.channelIndex);
                String cached = LiveState.getStreamTitle(ch.id);
                if (cached != null) {
                    // Each tune takes a new session number, which the callback receives.
                    final int mySession = ++activity.sessionId;
                    final boolean firstTune = activity.tuning;
                    // Tuning happens only when a stream title is cached for the channel.
                    MainThread.execute(new TitleLoader(cached, firstTune), new TuneCallback((byte) 1, mySession, activity, ch));
                }
                break;
            }
            default: {
                // While a tune is in progress, re-arm the watchdog.
                if (activity.tuneStartTime != 0L) {
                    activity.handler.removeCallbacks(activity.tuneWatchdog);
                    activity.handler.postDelayed(activity.tuneWatchdog, 1500L);
                }
                break;
            }
        }
    }
}
