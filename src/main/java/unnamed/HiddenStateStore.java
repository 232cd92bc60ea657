package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The categories the user hid on the categories screen: keys "section:id" (AdultContentFilter.makeKey)
 * kept in the "hidden_categories" preferences under "keys". Listeners run after each change.
 */
public final class HiddenStateStore {
    public static SharedPreferences prefs;
    /** The hidden keys; App loads them at start. */
    public static volatile Set hidden = new HashSet();
    public static final ArrayList listeners = new ArrayList();

    private HiddenStateStore() {
    }

    public static boolean isHidden(String section, Category category) {
        return category.id != null && hidden.contains(AdultContentFilter.makeKey(section, category.id));
    }

    /** The numeric category ids hidden in a section, e.g. "live". */
    public static Set hiddenCategoryIds(String section) {
        String prefix = section + ":";
        HashSet ids = new HashSet();
        for (Object key : hidden) {
            String k = (String) key;
            if (k.startsWith(prefix)) {
                try {
                    ids.add(Integer.parseInt(k.substring(prefix.length())));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return ids;
    }

    /** Hides (or shows again) the given keys, stores the set and tells the listeners. */
    public static void save(Collection keys, boolean hide) {
        HashSet next = new HashSet(hidden);
        if (hide) {
            next.addAll(keys);
        } else {
            next.removeAll(keys);
        }
        hidden = next;
        SharedPreferences p = prefs;
        if (p != null) {
            p.edit().putStringSet("keys", new HashSet(next)).apply();
        }
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            ((Callback) listeners.get(i)).invoke();
        }
    }
}
