package unnamed;

import android.widget.TextView;

/** The STB guide's key hints line, drawn like the player's (see ViewStyles.setHints). */
public final class KeyHints {
    private KeyHints() {
    }

    public static void render(TextView view, ValuePair... hints) {
        ViewStyles.setHints(view, hints);
    }
}
