package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pritatro.player.support.SupportService;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Remote support through the vendor relay. Opening a session registers this device with its
 * settings schema and current values and gets a short code and a page URL (shown as a QR code);
 * the session then polls the relay every two seconds. When the helper's page sends changes, they
 * are applied through SettingsHelper.applySettings with each step run on the main thread, and the
 * statuses go back to the relay. The state and the last result are kept here so every screen
 * can repaint from them; the registered listener is told of each change on the main thread.
 */
public final class SupportSession {
    private static final long POLL_MS = 2000L;

    /** A SupportSessionListener (login screen) or a SessionListener (support screen), or null. */
    public static Object listener;
    public static volatile ActivityLauncher state = new TerminalState("ended");
    public static volatile PanelChangeResult lastResult;
    /** Set when the panel changed the account: closing the support screen restarts the app. */
    public static volatile boolean logoutPending;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static volatile Thread worker;
    private static volatile Context appContext;

    private SupportSession() {
    }

    public static synchronized boolean isRunning() {
        return worker != null && worker.isAlive();
    }

    /** Opens a new session; withNotice keeps it going with a notification once the app leaves. */
    public static synchronized void start(Context context, boolean withNotice) {
        stopWorker();
        appContext = context.getApplicationContext();
        lastResult = null;
        logoutPending = false;
        setState(new PendingState());
        Thread thread = new Thread(SupportSession::runSession, "pritatro-support");
        thread.setDaemon(true);
        worker = thread;
        thread.start();
    }

    /** Brings a session back to the front screen, opening one when none is running. */
    public static synchronized void resume(Context context, boolean withNotice) {
        context.stopService(new Intent(context, SupportService.class));
        if (!isRunning()) {
            start(context, withNotice);
        }
    }

    /** The app left the front while a session may run: keep it going under a notification. */
    public static synchronized void pause(Context context) {
        if (isRunning()) {
            context.startForegroundService(new Intent(context, SupportService.class));
        }
    }

    /** Ends the session for good and tells the relay. */
    public static void close(Context context) {
        context.stopService(new Intent(context, SupportService.class));
        stop();
    }

    public static void stop() {
        String code = codeOf(state);
        synchronized (SupportSession.class) {
            stopWorker();
        }
        setState(new TerminalState("ended"));
        if (code != null) {
            new Thread(() -> {
                try {
                    GateManager.request("support_close", new JSONObject().put("code", code));
                } catch (Exception ignored) {
                }
            }, "pritatro-support-close").start();
        }
    }

    /** Ends the session and forgets its last result. */
    public static void reset() {
        stop();
        lastResult = null;
    }

    /** Runs one step of applying panel changes on the main thread and waits for it. */
    public static void submit(Callback step) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            step.invoke();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        main.post(() -> {
            try {
                step.invoke();
            } catch (Throwable e) {
                failure[0] = e;
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw Prefs.sneakyThrow(failure[0]);
        }
    }

    private static void stopWorker() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    private static String codeOf(ActivityLauncher s) {
        return s instanceof DisconnectedState ? ((DisconnectedState) s).code
                : s instanceof ConnectedState ? ((ConnectedState) s).code : null;
    }

    private static void setState(ActivityLauncher next) {
        state = next;
        main.post(() -> {
            Object l = listener;
            if (l instanceof SupportSessionListener) {
                ((SupportSessionListener) l).onSupportState(next);
            } else if (l instanceof SessionListener) {
                ((SessionListener) l).onSessionState(next);
            }
        });
    }

    private static void publish(PanelChangeResult result) {
        lastResult = result;
        main.post(() -> {
            Object l = listener;
            if (l instanceof SupportSessionListener) {
                ((SupportSessionListener) l).onApplyResult(new ApplyResult(result.needsRecreate));
            } else if (l instanceof SessionListener) {
                ((SessionListener) l).onAccountUpdated(result);
            }
        });
    }

    private static void runSession() {
        Thread self = Thread.currentThread();
        Context context = appContext;
        String code;
        String url;
        long expiresAt;
        try {
            JSONObject open = new JSONObject()
                    .put("device_id", GateManager.deviceId(context))
                    .put("device", SettingsHelper.buildDeviceInfo(context))
                    .put("summary", SettingsHelper.buildDeviceSummary(context))
                    .put("schema", SettingsHelper.buildSettingsSchema(context))
                    .put("values", SettingsHelper.buildSettingsValues(context));
            JSONObject answer = GateManager.request("support_open", open);
            code = answer.optString("code");
            url = answer.optString("url");
            if (!"success".equals(answer.optString("status")) || code.isEmpty() || url.isEmpty()) {
                throw new ApiException(ErrorKind.SERVER, answer.optString("status"));
            }
            expiresAt = System.currentTimeMillis() + answer.optLong("expires_in", 600L) * 1000L;
        } catch (Throwable e) {
            if (worker == self) {
                setState(new TerminalState("failed"));
            }
            return;
        }
        setState(new DisconnectedState(code, url, expiresAt));
        boolean connected = false;
        int failures = 0;
        while (worker == self && !self.isInterrupted()) {
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (System.currentTimeMillis() >= expiresAt) {
                setState(new TerminalState("expired"));
                return;
            }
            JSONObject poll;
            try {
                poll = GateManager.request("support_poll", new JSONObject().put("code", code));
                failures = 0;
            } catch (Throwable e) {
                if (++failures >= 5) {
                    setState(new TerminalState("failed"));
                    return;
                }
                continue;
            }
            if (worker != self) {
                return;
            }
            String remote = poll.optString("state");
            if ("ended".equals(remote) || "expired".equals(remote)) {
                setState(new TerminalState(remote));
                return;
            }
            expiresAt = poll.optLong("expires_in", 0L) > 0
                    ? System.currentTimeMillis() + poll.optLong("expires_in") * 1000L : expiresAt;
            if ("connected".equals(remote) && !connected) {
                connected = true;
                setState(new ConnectedState(code, url, expiresAt));
            }
            JSONObject changes = poll.optJSONObject("changes");
            if (changes != null && changes.length() > 0) {
                applyChanges(context, code, changes);
            }
        }
    }

    private static void applyChanges(Context context, String code, JSONObject changes) {
        PanelChangeResult result = SettingsHelper.applySettings(context, changes, new ConfigMapper((byte) 8));
        JSONObject checks = result.checks;
        if ("ok".equals(checks.optString("account.server")) || "ok".equals(checks.optString("account.user"))) {
            logoutPending = true;
        }
        publish(result);
        try {
            GateManager.request("support_result", new JSONObject()
                    .put("code", code)
                    .put("statuses", checks)
                    .put("values", SettingsHelper.buildSettingsValues(context))
                    .put("schema", SettingsHelper.buildSettingsSchema(context)));
        } catch (Exception ignored) {
        }
    }
}
