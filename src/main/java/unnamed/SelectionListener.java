package unnamed;

import android.content.Context;
import android.widget.TextView;

/** The volume boost dialog's slider listener: stores the chosen step and updates the labels. */
public final class SelectionListener {
    public final TickSlider slider;
    public final TextView number;
    public final Context context;
    public final TextView meaning;

    public SelectionListener(TickSlider slider, TextView number, Context context, TextView meaning) {
        this.slider = slider;
        this.number = number;
        this.context = context;
        this.meaning = meaning;
    }

    public void onSelected(int step) {
        LiveState.setAudioBoost(step);
        AppUtils.bindBoostLabels(slider, number, context, meaning);
    }
}
