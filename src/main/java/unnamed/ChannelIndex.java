package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The panel account's connection count (active of maximum) shared by the connection badges: a
 * request reads the account in the background, stores the count, redraws every attached row and,
 * while rows are attached, polls again after a minute.
 */
public final class ChannelIndex {
    public static volatile Integer activeConnections;
    public static volatile int maxConnections;
    public static final LinkedHashSet listeners = new LinkedHashSet();
    public static final Runnable pollTask = ChannelIndex::requestUpdate;
    private static boolean loading;

    private ChannelIndex() {
    }

    /** Reads the count now (at most one read at a time); the rows are redrawn when it arrives. */
    public static void requestUpdate() {
        MainThread.handler.removeCallbacks(pollTask);
        ApiClient client = LiveState.client;
        if (client == null || loading) {
            return;
        }
        loading = true;
        MainThread.executor.execute(() -> {
            AccountInfo info = null;
            try {
                info = (AccountInfo) client.fetchWith("", new ConfigMapper((byte) 16));
            } catch (Throwable e) {
                AppLog.log("W", "conn", e.getClass().getSimpleName());
            }
            AccountInfo result = info;
            MainThread.handler.post(() -> {
                loading = false;
                if (result != null && result.activeConnections != null) {
                    activeConnections = result.activeConnections;
                    maxConnections = result.maxConnections;
                    for (Object row : new ArrayList(listeners)) {
                        ((ConnectionCountRow) row).refreshText();
                    }
                }
                if (!listeners.isEmpty()) {
                    MainThread.handler.postDelayed(pollTask, 60000L);
                }
            });
        });
    }
}
