package unnamed;

import android.app.Activity;

/**
 * Lazy screen check of the screens built in code (2 categories, 3 international channels, 4 locked
 * categories): true on a phone, where they use the compact paddings.
 */
public final class ScreenModeCheck implements Callback {
    public final Activity activity;
    public final byte kind;

    public ScreenModeCheck(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return DeviceUtils.getInfo(activity);
    }
}
