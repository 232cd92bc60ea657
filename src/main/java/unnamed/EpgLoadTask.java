package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * Fetches the programmes of one live channel from the panel (the whole listing when full, else
 * the next few), then on the main thread stores them in LiveState.epgCache and runs the callbacks
 * waiting for that channel. A failed fetch is cached as failed, so it is retried after a while.
 */
public final class EpgLoadTask implements Runnable {
    public final boolean full;
    public final int streamId;
    public final ApiClient client;

    public EpgLoadTask(boolean full, int streamId, ApiClient client) {
        this.full = full;
        this.streamId = streamId;
        this.client = client;
    }

    @Override
    public void run() {
        List programs = null;
        try {
            String params = full
                    ? "action=get_simple_data_table&stream_id=" + streamId
                    : "action=get_short_epg&stream_id=" + streamId + "&limit=24";
            programs = (List) client.fetchWith(params, new ConfigMapper((byte) 19));
        } catch (Throwable e) {
            AppLog.log("W", "epg", streamId + ": " + e.getClass().getSimpleName());
        }
        final List loaded = programs;
        final long now = System.currentTimeMillis();
        MainThread.handler.post(() -> {
            LiveState.epgCache.put(streamId, loaded != null
                    ? new EpgCacheEntry(loaded, now, false)
                    : new EpgCacheEntry(EmptyLists.INSTANCE, now, true));
            LiveState.inFlightEpg.remove(streamId);
            Object waiting = LiveState.pendingCallbacks.remove(streamId);
            if (waiting != null) {
                for (Object callback : (Collection) waiting) {
                    ((Callback) callback).invoke();
                }
            }
        });
    }
}
