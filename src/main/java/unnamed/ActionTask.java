package unnamed;

import com.pritatro.player.ui.LoginActivity;

/**
 * Background work of the login form. Kind 1 signs in with server, user and password: the panel
 * must accept the credentials and report the account "Active" and unexpired. The result is
 * (account details, session, whether to warn that HTTPS failed on its certificate).
 */
public final class ActionTask implements Callback {
    public final LoginActivity activity;
    public final String server;
    public final String user;
    public final String password;
    public final byte kind;

    public ActionTask(LoginActivity activity, String server, String user, String password, byte kind) {
        this.activity = activity;
        this.server = server;
        this.user = user;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public Object call() {
        try {
            Session session = Prefs.connect(activity, server, user, password, SslSettings.getSslMode(activity));
            SslSettings.saveSslBaseUrls(activity, session.primaryUrl, session.secondaryUrl);
            return new DeviceInfo(session.info, session, session.certFallback);
        } catch (Throwable e) {
            throw Prefs.sneakyThrow(e);
        }
    }
}
