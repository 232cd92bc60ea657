/*
 * Receives the SSL test connection's outcome as a result/error pair. A Session means the test
 * worked, and SslSaveTask stores the mode, URLs and account. Otherwise the failure is shown as a
 * toast. On both paths the busy flag is cleared, and the SSL row redraws its value if the screen
 * is still open.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.pritatro.player.R;
import com.pritatro.player.ui.SettingsActivity;

/** The SSL row's switch finished: keep the new mode when its test connection worked, else say why. */
public final class SslSwitchCallback implements Combiner {
    public final SettingsActivity activity;
    public final Context context;
    public final String mode;

    public SslSwitchCallback(SettingsActivity activity, Context context, String mode) {
        this.activity = activity;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public Object apply3(Object result, Object error) {
        // Cleared before anything else, so it is reset on every path.
        activity.busy = false;
        if (result instanceof Session) {
            // Saving happens even when the screen is finishing, because it goes through the stored
            // context.
            new SslSaveTask(context, mode, (Session) result, (byte) 0).invoke();
        } else if (!activity.isFinishing()) {
            Throwable failure = (Throwable) error;
            // An SslError gets the fixed forced-HTTPS text, a NetworkError shows its own message,
            // and anything else is mapped by AppUtils.errorMessageFor.
            String message = failure instanceof SslError ? activity.getString(R.string.ssl_forced_failed)
                    : failure instanceof NetworkError ? failure.getMessage()
                    : AppUtils.errorMessageFor(activity, failure);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
        if (!activity.isFinishing()) {
            activity.sslRow.refresh();
        }
        return null;
    }
}
