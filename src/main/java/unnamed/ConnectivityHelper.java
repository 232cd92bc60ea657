package unnamed;

import android.content.Context;

/** Looks up the connectivity service; null when the device has none. */
public final class ConnectivityHelper {
    private ConnectivityHelper() {
    }

    public static Object getConnectivityManager(Context context) {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
