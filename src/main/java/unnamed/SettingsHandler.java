package unnamed;

import com.pritatro.player.R;
import com.pritatro.player.ui.SettingsActivity;

/**
 * Settings rows of the app section: 2 the update row's action (offer the found update, or check
 * again); 5 reloads the channel list (the guide reloads when shown again); 6 the sign-out row's
 * value (the account name, or a prompt while the second press is awaited).
 */
public final class SettingsHandler implements Callback {
    public final SettingsActivity activity;
    public final byte kind;

    public SettingsHandler(SettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        SettingsActivity a = activity;
        switch (kind) {
            case 2:
                if (a.pendingTask != null) {
                    return new ActionTask2(a, a.pendingTask, (byte) 10).compute();
                }
                if (!a.updateChecking) {
                    a.checkForUpdates();
                }
                return null;
            case 5:
                new SettingsTask((byte) 7).invoke();
                a.finish();
                return null;
            default:
                if (a.isActive) {
                    return a.getString(R.string.sign_out) + " ?";
                }
                String name = a.getSharedPreferences("app", 0).getString("account_name", "");
                return name == null ? "" : name;
        }
    }
}
