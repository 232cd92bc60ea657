/*
 * Applies a JSON object of requested settings, key by key, and records what happened in
 * caller-owned collections. A key is passed over silently when it is in skippedKeys, starts with
 * "parental." or "action.", or is "ssl_mode". For any other key, call looks up its Setting, checks
 * the value against the choices of a choice setting, and compares it with the current value from
 * the reader. It writes the new value only when it differs, through LocaleWrapper for app_language
 * or through the writer otherwise. results gets "unknown setting", "value not allowed" or "ok" per
 * handled key, rejected and changed setting ids go into their lists, and a language change sets
 * languageChanged on settingsState.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public final class SettingsApplier implements Callback {

    /**
     * Maps each setting key to its requested value, read as a string.
     */
    public final JSONObject requested;

    public final ArrayList skippedKeys;

    public final LinkedHashMap<String, Setting> settingsByKey;

    /**
     * Status per key; keys that are passed over get no entry.
     */
    public final JSONObject results;

    public final ArrayList rejectedIds;

    public final Context context;

    public final ResultCollector settingsState;

    public final ArrayList changedIds;

    public SettingsApplier(JSONObject jSONObject, ArrayList arrayList, LinkedHashMap linkedHashMap, JSONObject jSONObject2, ArrayList rejected, Context context, ResultCollector settingsState, ArrayList arrayList2) {
        this.requested = jSONObject;
        this.skippedKeys = arrayList;
        this.settingsByKey = linkedHashMap;
        this.results = jSONObject2;
        this.rejectedIds = rejected;
        this.context = context;
        this.settingsState = settingsState;
        this.changedIds = arrayList2;
    }

    @Override
    public final Object call() {
        try {
            Iterator<String> keys = this.requested.keys();
            keys.getClass();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!this.skippedKeys.contains(key)) {
                    key.getClass();
                    // These keys get no result entry at all, not even "unknown setting".
                    if (!StringOps.startsWith(key, "parental.", false) && !StringOps.startsWith(key, "action.", false) && !key.equals("ssl_mode")) {
                        Setting setting = this.settingsByKey.get(key);
                        if (setting == null) {
                            this.results.put(key, "unknown setting");
                            continue;
                        }
                        int i = setting.id;
                        String optString = this.requested.optString(key);
                        // For a choice setting the value must equal one of the choice values; e.g.
                        // choices on and off with "maybe" requested gives "value not allowed" and
                        // puts the id into rejectedIds.
                        if (AppUtils.equalsNullSafe(setting.type, "choice")) {
                            List list = setting.choices;
                            boolean allowed = false;
                            for (Object choiceItem : list) {
                                if (AppUtils.equalsNullSafe(((ChoiceItem) choiceItem).value, optString)) {
                                    allowed = true;
                                    break;
                                }
                            }
                            if (!allowed) {
                                this.results.put(key, "value not allowed");
                                this.rejectedIds.add(Integer.valueOf(i));
                                continue;
                            }
                        }
                        Mapper mapper = setting.reader;
                        Context context = this.context;
                        // A value equal to the current one reports "ok" without writing, and its
                        // id is not added to changedIds.
                        if (AppUtils.equalsNullSafe(mapper.apply2(context), optString)) {
                            this.results.put(key, "ok");
                            continue;
                        }
                        // The language goes through LocaleWrapper and flags the change, instead of
                        // through the writer.
                        if (key.equals("app_language")) {
                            optString.getClass();
                            LocaleWrapper.setLanguage(context, optString);
                            this.settingsState.languageChanged = true;
                        } else {
                            Mapper mapper2 = setting.writer;
                            // A setting with no writer still reports "ok" and counts as changed.
                            if (mapper2 != null) {
                                optString.getClass();
                                mapper2.apply2(optString);
                            }
                        }
                        this.results.put(key, "ok");
                        this.changedIds.add(Integer.valueOf(i));
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable e) {
            // Rethrows the original throwable, such as a JSONException from put, unchanged.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
