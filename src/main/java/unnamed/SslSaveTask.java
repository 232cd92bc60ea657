package unnamed;

import android.content.Context;

/**
 * Kind 0: a test connection with a new SSL mode succeeded, so the mode, the worked-out base URLs
 * and the account on the new scheme are kept and used from now on.
 */
public final class SslSaveTask implements Callback {
    public final Context context;
    public final String sslMode;
    public final Session session;
    public final byte kind;

    public SslSaveTask(Context context, String sslMode, Session session, byte kind) {
        this.context = context;
        this.sslMode = sslMode;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        context.getSharedPreferences("app", 0).edit().putString("ssl_mode", sslMode).apply();
        SslSettings.saveSslBaseUrls(context, session.primaryUrl, session.secondaryUrl);
        LiveState.updateAccount(session.account);
        return null;
    }
}
