/*
 * Gives the label shown for the video_fit setting: the stored value is found in values, and the
 * label resource at the same index in labels is resolved through the activity.
 */
package unnamed;

import com.pritatro.player.ui.SettingsActivity;

import java.util.List;

/** Settings row value: the label of the stored choice (kind 1: video_fit, default "auto"). */
public final class LabeledChoice implements Callback {
    public final SettingsActivity activity;
    public final List labels;
    public final List values;
    public final byte kind;

    public LabeledChoice(SettingsActivity activity, List labels, List values, byte kind) {
        this.activity = activity;
        this.labels = labels;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        String current = LiveState.prefs.getString("video_fit", "auto");
        // An unknown stored value makes indexOf return -1, which is clamped to 0, so the first
        // label shows.
        int index = Math.max(0, values.indexOf(current));
        return activity.getString(((Number) labels.get(index)).intValue());
    }
}
