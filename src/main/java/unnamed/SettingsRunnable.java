package unnamed;

import com.pritatro.player.ui.SettingsActivity;

/**
 * Settings screen timers: 0 focuses the update row and shows its help (asked for by the guide's
 * update button); 1 shows the help of the current help row; 2 hides the help panel.
 */
public final class SettingsRunnable implements Runnable {
    public final SettingsActivity activity;
    public final byte kind;

    public SettingsRunnable(SettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        SettingsActivity a = activity;
        switch (kind) {
            case 0:
                a.updateRow.requireView().requestFocus();
                a.showHelpFor(a.updateRow, true);
                return;
            case 1: {
                SettingsRow row = a.helpRow;
                if (row == null || row.helpRes == SettingsActivity.NO_VALUE) {
                    a.helpBox.animate().alpha(0f).setDuration(120).start();
                    return;
                }
                String text = a.getString(row.helpRes);
                // The update row's help also carries the latest update details.
                if (row == a.updateRow && a.updateDetail != null && !a.updateDetail.isEmpty()) {
                    text = text + "\n" + a.updateDetail;
                }
                a.helpText.setText(text);
                a.helpBox.animate().alpha(1f).setDuration(160).start();
                return;
            }
            default:
                a.helpBox.animate().alpha(0f).setDuration(160).start();
        }
    }
}
