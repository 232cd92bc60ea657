package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Background start-up checks of the signed-in app. Kind 1: in SSL mode "auto", a panel used over
 * plain HTTP is tried again over HTTPS and switched when it answers. Kind 2: the gate's profile
 * line (the provider it knows the account's panel by) is fetched and kept (cleared on sign-out).
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final byte kind;

    public ContextRunnable(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Account account = AccountStore.load(context);
        if (account == null) {
            return;
        }
        if (kind == 1) {
            SharedPreferences prefs = context.getSharedPreferences("app", 0);
            String httpsBase = prefs.getString("ssl_https_base", null);
            if (!"auto".equals(SslSettings.getSslMode(context)) || httpsBase == null
                    || account.baseUrl.regionMatches(true, 0, "https://", 0, 8)) {
                return;
            }
            try {
                Session session = Prefs.connect(context, httpsBase, account.username, account.password, "on");
                LiveState.updateAccount(session.account);
            } catch (Exception e) {
                AppLog.log("I", "ssl", "https not available");
            }
            return;
        }
        try {
            JSONObject answer = GateManager.request("check", new JSONObject().put("server", account.baseUrl));
            if ("success".equals(answer.optString("status"))) {
                context.getSharedPreferences("gate", 0).edit()
                        .putString("profile_line", answer.optString("provider")).apply();
            }
        } catch (Exception e) {
            AppLog.log("W", "gate", "profile: " + e.getClass().getSimpleName());
        }
    }
}
