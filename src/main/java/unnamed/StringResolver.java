/*
 * Mapper that turns an Integer string resource id into its text from the held Context.
 */
package unnamed;

import android.content.Context;

public final class StringResolver implements Mapper {
    public final byte mode;
    public final Context context;

    public StringResolver(Context context, byte mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object apply2(Object obj) {
        // Both mode values take the same path. The argument must be an Integer, or the cast throws
        // ClassCastException.
        switch (mode) {
            case 0:
                int resId = ((Integer) obj).intValue();
                Context context = this.context;
                String s = context.getString(resId);
                return s;
            default:
                int resId2 = ((Integer) obj).intValue();
                Context context2 = this.context;
                String s3 = context2.getString(resId2);
                return s3;
        }
    }
}
