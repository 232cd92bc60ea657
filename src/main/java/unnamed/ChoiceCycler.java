package unnamed;

import java.util.List;

/**
 * Settings row action that steps a setting to its next value, wrapping around: 0 the start
 * buffer (start_buffer_ms), 1 the video fit (video_fit).
 */
public final class ChoiceCycler implements Callback {
    public final List values;
    public final byte kind;

    public ChoiceCycler(List values, byte kind) {
        this.values = values;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        android.content.SharedPreferences prefs = LiveState.prefs;
        if (kind == 0) {
            int index = values.indexOf(LiveState.getStartBufferMs());
            int next = ((Number) values.get((index + 1) % values.size())).intValue();
            prefs.edit().putInt("start_buffer_ms", next).apply();
        } else {
            int index = values.indexOf(prefs.getString("video_fit", "auto"));
            prefs.edit().putString("video_fit", (String) values.get((index + 1) % values.size())).apply();
        }
        return null;
    }
}
