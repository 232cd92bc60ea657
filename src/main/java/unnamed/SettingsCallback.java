package unnamed;

import com.pritatro.player.R;
import com.pritatro.player.ui.SettingsActivity;

/**
 * Settings follow-ups: 0 a new PIN was stored (the screen is rebuilt with the PIN row focused, as
 * the rows depend on whether a PIN exists); 1 the current PIN was entered, so a new one is asked
 * for; 3 diagnostics are sent to support, the row showing progress and the outcome.
 */
public final class SettingsCallback implements StreamCallback {
    public final SettingsActivity activity;
    public final byte kind;

    public SettingsCallback(SettingsActivity activity, byte kind) {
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
                Prefs.promptNewPin(a, new SettingsCallback(a, (byte) 0));
                return null;
            default: {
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
        }
    }
}
