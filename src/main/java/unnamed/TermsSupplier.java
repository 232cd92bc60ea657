package unnamed;

import android.app.Activity;

import com.pritatro.player.legal.TermsActivity;

/**
 * The mode chosen at construction fixes what invoke returns: 0 gives the intent's "accept" flag, 1
 * gives DeviceUtils.check, and any other value gives LocaleWrapper.from.
 */
public final class TermsSupplier implements Callback {
    public final byte mode;
    public final TermsActivity activity;

    public TermsSupplier(TermsActivity termsActivity, byte b) {
        this.mode = b;
        this.activity = termsActivity;
    }

    @Override public final Object invoke() {
        byte b = this.mode;
        Activity activity = this.activity;
        switch (b) {
            case 0: {
                // An intent without the "accept" extra yields false.
                return Boolean.valueOf(activity.getIntent().getBooleanExtra("accept", false));
            }
            case 1: {
                return DeviceUtils.check(activity);
            }
            default: {
                return LocaleWrapper.current(activity);
            }
        }
    }
}
