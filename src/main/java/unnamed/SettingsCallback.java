package unnamed;

import com.pritatro.player.ui.SettingsActivity;

/**
 * Settings follow-ups: 0 a new PIN was stored (the screen is rebuilt with the PIN row focused, as
 * the rows depend on whether a PIN exists); 1 the current PIN was entered, so a new one is asked
 * for; 3 diagnostics are sent to support, the row showing progress and the outcome.
 */
public final class SettingsCallback extends SettingsHandler {
    public SettingsCallback(SettingsActivity activity, byte kind) {
        super(activity, kind);
    }
}
