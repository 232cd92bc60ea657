/*
 * Stores one span of a Spanned text in a new Bundle under short string keys. It records the span's
 * start, end and flags, a caller-given type and an optional extras bundle.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;

public abstract class SpanBundles {
    public static final String KEY_START;
    public static final String KEY_END;
    public static final String KEY_FLAGS;
    public static final String KEY_TYPE;
    public static final String KEY_EXTRAS;

    static {
        String str = Constants.TAG;
        KEY_START = "0";
        KEY_END = "1";
        KEY_FLAGS = "2";
        KEY_TYPE = "3";
        KEY_EXTRAS = "4";
    }

    /**
     * Reads the span's start, end and flags from the Spanned, so the span should be attached to
     * that text.
     */
    public static Bundle toBundle(Spanned spanned, Object span, int i, Bundle bundle) {
        Bundle bundle2 = new Bundle();
        bundle2.putInt(KEY_START, spanned.getSpanStart(span));
        bundle2.putInt(KEY_END, spanned.getSpanEnd(span));
        bundle2.putInt(KEY_FLAGS, spanned.getSpanFlags(span));
        bundle2.putInt(KEY_TYPE, i);
        // With a null bundle the extras key is absent, so a reader must treat a missing key 4 as
        // no extras.
        if (bundle != null) {
            bundle2.putBundle(KEY_EXTRAS, bundle);
        }
        return bundle2;
    }
}
