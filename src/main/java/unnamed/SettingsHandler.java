package unnamed;

import com.pritatro.player.R;
import com.pritatro.player.ui.SettingsActivity;

/**
 * Settings rows of the app section: 2 the update row's action (offer the found update, or check
 * again); 5 reloads the channel list (the guide reloads when shown again); 6 the sign-out row's
 * value (the account name, or a prompt while the second press is awaited). Cases 0, 1 and 3 are the
 * follow-ups built as SettingsCallback (see there).
 */
public class SettingsHandler implements StreamCallback {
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
            case 0:
                a.getIntent().putExtra("focus_pin", true);
                a.recreate();
                return null;
            case 1:
                Prefs.promptNewPin(a, new SettingsHandler(a, (byte) 0));
                return null;
            case 3: {
                a.loaded = true;
                a.helpKey = "…";
                a.diagRow.refresh();
                android.content.Context context = a.getApplicationContext();
                new Thread(() -> {
                    String outcome;
                    try {
                        DeviceInfo diag = (DeviceInfo) new SyncTask(context, (byte) 6).invoke();
                        GateManager.sendDiagnostics(context, (org.json.JSONObject) diag.device,
                                (org.json.JSONObject) diag.facts, (org.json.JSONObject) diag.summary);
                        outcome = "✓";
                    } catch (Exception e) {
                        AppLog.log("W", "diag", "send failed: " + e.getClass().getSimpleName());
                        outcome = "✗ " + a.getString(R.string.set_diag);
                    }
                    String shown = outcome;
                    a.runOnUiThread(() -> {
                        a.loaded = false;
                        a.helpKey = shown;
                        a.diagRow.refresh();
                    });
                }, "pritatro-diag").start();
                return null;
            }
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
