/*
 * Checks a PIN typed into a dialog against a salted hash kept in AdultContentFilter's preferences.
 * A running lockout is shown as a wait message. A match resets both failure counters, dismisses
 * the dialog and runs the listener. A miss raises local_fails, stamps local_last and shows either
 * a wait or a wrong-PIN message.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;

import com.pritatro.player.R;

public final class PinEntryValidator implements DialogHandler {

    public final Activity activity;
    public final boolean rememberUnlock;
    public final StreamCallback listener;

    public PinEntryValidator(Activity activity, boolean rememberUnlock, StreamCallback callback) {
        this.activity = activity;
        this.rememberUnlock = rememberUnlock;
        this.listener = callback;
    }

    @Override
    public final Boolean handle(String str, Dialog dialog, ViewUpdater viewUpdater) {
        String pinError;
        boolean remaining = true;
        // An active lockout is reported before the PIN is checked.
        long busyRemaining = AdultContentFilter.getLockoutRemaining();
        if (busyRemaining > 0) {
            // Milliseconds round up to whole seconds: 1 ms left shows 1, and 2000 ms shows 2.
            int secs = (int) ((busyRemaining + 999) / 1000);
            pinError = activity.getString(R.string.pin_wait, secs);
            viewUpdater.apply2(pinError);
            return false;
        }
        boolean verified = false;
        // With no stored hash, verified stays false and the PIN counts as wrong, but no failure is
        // recorded.
        if (AdultContentFilter.hasHash() && AdultContentFilter.getLockoutRemaining() <= 0) {
            SharedPreferences pinPrefs = AdultContentFilter.prefs;
            if (pinPrefs == null) {
                AppUtils.throwUninitialized("prefs");
                throw null;
            }
            String saltB64 = pinPrefs.getString("salt", "");
            saltB64.getClass();
            // The stored salt string and the entered PIN are hashed together, and string equality
            // with the stored hash decides the result; a missing hash compares false.
            String computedHash = AdultContentFilter.hashPin(saltB64, str);
            SharedPreferences storedHashPref = AdultContentFilter.prefs;
            if (storedHashPref == null) {
                AppUtils.throwUninitialized("prefs");
                throw null;
            }
            String storedHash = storedHashPref.getString("hash", null);
            verified = computedHash.equals(storedHash);
            SharedPreferences prefs = AdultContentFilter.prefs;
            if (verified) {
                if (prefs == null) {
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
                prefs.edit().putInt("local_fails", 0).putInt("remote_fails", 0).apply();
                // With rememberUnlock, the shared dirty flag is set, and listeners are told only
                // when it goes from false to true.
                if (rememberUnlock && !AdultContentFilter.dirty) {
                    AdultContentFilter.dirty = true;
                    AdultContentFilter.notifyListeners();
                }
            } else {
                if (prefs == null) {
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
                SharedPreferences.Editor edit = prefs.edit();
                SharedPreferences localfails = AdultContentFilter.prefs;
                if (localfails == null) {
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
                edit.putInt("local_fails", localfails.getInt("local_fails", 0) + 1).putLong("local_last", System.currentTimeMillis()).apply();
            }
        }
        if (verified) {
            dialog.dismiss();
            listener.invoke();
        } else {
            // The lockout is checked again after the failure count is written, so the message
            // reflects the updated state.
            long busyRemaining2 = AdultContentFilter.getLockoutRemaining();
            if (busyRemaining2 > 0) {
                int secs2 = (int) ((busyRemaining2 + 999) / 1000);
                pinError = activity.getString(R.string.pin_wait, secs2);
            } else {
                pinError = activity.getString(R.string.pin_wrong);
            }
            viewUpdater.apply2(pinError);
            remaining = false;
        }
        // false is returned without dismissing the dialog, after the error text has gone to the
        // view updater.
        return remaining;
    }
}
