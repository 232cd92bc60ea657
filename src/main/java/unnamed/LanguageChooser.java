/*
 * A SettingsActivity callback whose mode picks one of two jobs. Mode 0 returns the label for the
 * current locale. Mode 1 opens a single-choice dialog listing every locale. Both modes read the
 * locale from LocaleWrapper.current and turn locale codes into labels through the strings map. The
 * two constructors differ only in argument order: map first gives mode 0, activity first gives
 * mode 1.
 */
package unnamed;

import com.pritatro.player.R;
import com.pritatro.player.ui.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LanguageChooser implements Callback {
    public final byte mode;
    public final SettingsActivity activity;
    public final Map strings;

    public LanguageChooser(Map map, SettingsActivity settingsActivity) {
        this.mode = (byte) 0;
        this.strings = map;
        this.activity = settingsActivity;
    }

    public LanguageChooser(SettingsActivity settingsActivity, Map map) {
        this.mode = (byte) 1;
        this.activity = settingsActivity;
        this.strings = map;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        Map map = this.strings;
        SettingsActivity settingsActivity = this.activity;
        switch (b) {
            case 0:
                {
                    // Mode 0 looks the current locale code up in the map and returns the label as
                    // a String.
                    return (String) MapHelpers.lookup(map, LocaleWrapper.current(settingsActivity));
                }
            default:
                {
                    List list = LocaleWrapper.locales;
                    int indexOf = list.indexOf(LocaleWrapper.current(settingsActivity));
                    // A current locale missing from the list makes indexOf return -1, so the first
                    // entry is preselected. For example, with locales [en, de] and current "fr",
                    // index 0 is checked.
                    if (indexOf < 0) {
                        indexOf = 0;
                    }
                    AlertBuilder alertBuilder = new AlertBuilder(settingsActivity);
                    alertBuilder.setTitle(R.string.set_language);
                    // Labels are built in the same order as list, which is also passed to the
                    // ViewUpdater that handles the selection, so positions line up.
                    ArrayList arrayList = new ArrayList(CollectionLimitsKt.collectionSizeOrDefault(list));
                    for (Object str : list) {
                        arrayList.add((String) MapHelpers.lookup(map, (String) str));
                    }
                    ViewUpdater viewUpdater = new ViewUpdater(settingsActivity, list, (byte) 4);
                    alertBuilder.items = arrayList;
                    alertBuilder.selectedIndex = indexOf;
                    alertBuilder.onSelect = viewUpdater;
                    // The cancel button runs SettingsTask 17.
                    alertBuilder.setNegativeButton(R.string.cancel, new SettingsTask((byte) 17));
                    alertBuilder.show();
                    // Mode 1 returns Unit.INSTANCE after showing the dialog rather than a label.
                    return Unit.INSTANCE;
                }
        }
    }
}
