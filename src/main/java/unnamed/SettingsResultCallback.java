package unnamed;

import com.pritatro.player.R;
import com.pritatro.player.ui.SettingsActivity;

/**
 * Results of the settings screen's background work: 0 the update check (an update found is kept
 * to be offered from the update row), 1 the account details.
 */
public final class SettingsResultCallback implements Combiner {
    public final SettingsActivity activity;
    public final byte kind;

    public SettingsResultCallback(SettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object apply3(Object result, Object error) {
        SettingsActivity a = activity;
        if (a.isFinishing()) {
            return null;
        }
        if (kind == 0) {
            a.updateChecking = false;
            if (error == null) {
                // The guides' update button follows what this check found.
                ObserverRegistry.publish((StatusState) result);
            }
            if (result instanceof StatusState) {
                a.pendingTask = (StatusState) result;
                a.setUpdateStatus(a.getString(R.string.update_button, ((StatusState) result).version), "");
            } else {
                a.pendingTask = null;
                a.setUpdateStatus(error == null ? a.getString(R.string.update_current, "1.0.9")
                        : AppUtils.errorMessageFor(a, (Throwable) error), "");
            }
            return null;
        }
        a.accountLoading = false;
        if (result instanceof AccountInfo) {
            a.appState = (AccountInfo) result;
        } else {
            a.accountPending = true;
        }
        a.accountRow.refresh();
        return null;
    }
}
