/*
 * invoke checks the panel's PIN, validates any new PIN, then applies the categories before the PIN
 * and reports through SettingsHelper.addParentalFields. Outcomes go into the statuses object and
 * label lists passed to the constructor, which are kept by reference and shared with the caller.
 * Any failure reports through fail and returns before anything is applied.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritatro.player.R;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies the parental changes sent from the support panel. When a PIN exists, the panel must send
 * it (parental.auth); a wrong one counts a remote failure, and from three failures on nothing is
 * accepted from the panel until the PIN is entered on the TV. Then a new PIN (parental.pin, four
 * digits) and the set of locked categories (parental.cats) are applied.
 */
public final class ParentalFieldsTask implements Callback {
    public final Context context;
    public final JSONObject changes;
    public final JSONObject statuses;
    public final ArrayList<Integer> okLabels;
    public final ArrayList<Integer> errorLabels;

    public ParentalFieldsTask(Context context, JSONObject changes, JSONObject statuses, ArrayList okLabels,
                              ArrayList errorLabels) {
        this.context = context;
        this.changes = changes;
        this.statuses = statuses;
        this.okLabels = okLabels;
        this.errorLabels = errorLabels;
    }

    /**
     * Only keys the panel actually sent get the English-and-Spanish error; errorLabels gains
     * set_pin once per failure.
     */
    private void fail(int messageRes) throws Exception {
        JSONObject error = SettingsHelper.bilingualLabel(SettingsHelper.localizedContext(context, "en"),
                SettingsHelper.localizedContext(context, "es"), messageRes);
        for (String key : new String[]{"parental.auth", "parental.pin", "parental.cats"}) {
            if (changes.has(key)) {
                statuses.put(key, error);
            }
        }
        errorLabels.add(R.string.set_pin);
    }

    @Override
    public Object invoke() {
        try {
            boolean hadPin = AdultContentFilter.hasHash();
            SharedPreferences prefs = AdultContentFilter.prefs;
            if (hadPin) {
                // Checked before comparing, so even the right PIN is refused here after three
                // remote failures.
                if (AdultContentFilter.getRemoteFails() >= 3) {
                    fail(R.string.rp_pin_blocked);
                    return null;
                }
                String auth = changes.optString("parental.auth", "");
                String hash = prefs.getString("hash", null);
                // A missing stored hash counts as a mismatch; an absent auth key is hashed as the
                // empty string.
                if (hash == null || !hash.equals(AdultContentFilter.hashPin(prefs.getString("salt", ""), auth))) {
                    prefs.edit().putInt("remote_fails", AdultContentFilter.getRemoteFails() + 1).apply();
                    // The count is read again after the increment: with two earlier failures this
                    // third wrong PIN already reports blocked, and with none it reports wrong.
                    fail(AdultContentFilter.getRemoteFails() >= 3 ? R.string.rp_pin_blocked : R.string.pin_wrong);
                    return null;
                }
                // A correct PIN clears the remote count.
                prefs.edit().putInt("remote_fails", 0).apply();
            }
            String newPin = changes.optString("parental.pin", "");
            // Empty means keep the PIN; an invalid one fails before categories or PIN change, so
            // nothing is applied.
            if (newPin.length() > 0 && !AdultContentFilter.isValidPin(newPin)) {
                fail(R.string.rp_pin_new_help);
                return null;
            }
            String categoryKeys = null;
            if (changes.has("parental.cats")) {
                HashSet<String> locked = new HashSet<>();
                JSONArray array = changes.optJSONArray("parental.cats");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        locked.add(array.optString(i));
                    }
                } else {
                    // Without an array the value is read as a comma list: "a, b,,a" gives {a, b}.
                    for (String key : changes.optString("parental.cats", "").split(",")) {
                        if (!key.trim().isEmpty()) {
                            locked.add(key.trim());
                        }
                    }
                }
                AdultContentFilter.applyChanges(AdultContentFilter.buildAllItems(), locked);
                // Joined in the set's iteration order, not the order sent.
                categoryKeys = String.join(",", locked);
            }
            if (newPin.length() > 0) {
                AdultContentFilter.setPin(newPin);
            }
            SettingsHelper.addParentalFields(changes, statuses, newPin, okLabels, categoryKeys, "ok", hadPin);
            return null;
        } catch (Exception e) {
            // Checked exceptions leave unwrapped, so callers see the original type.
            throw Prefs.sneakyThrow(e);
        }
    }
}
