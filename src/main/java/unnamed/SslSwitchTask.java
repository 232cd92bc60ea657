package unnamed;

import android.content.Context;

/** Kind 2: a test connection to the panel with the next SSL mode (off the main thread). */
public final class SslSwitchTask implements Callback {
    public final Context context;
    public final String baseUrl;
    public final Account account;
    public final String mode;
    public final byte kind;

    public SslSwitchTask(Context context, String baseUrl, Account account, String mode, byte kind) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.account = account;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        try {
            return Prefs.connect(context, baseUrl, account.username, account.password, mode);
        } catch (Exception e) {
            throw Prefs.sneakyThrow(e);
        }
    }
}
