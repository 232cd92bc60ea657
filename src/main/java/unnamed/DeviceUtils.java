package unnamed;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/** Device checks: TV or touch device, screen size, network state. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isTv(Context context) {
        UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                || !pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    /** A touch screen that is not a TV: phones and tablets. */
    public static boolean isTouchDevice(Context context) {
        return !isTv(context);
    }

    /** Phones and tablets (any touch device), as the settings label them. */
    public static boolean isTablet(Context context) {
        return isTouchDevice(context);
    }

    /** A touch device whose shortest side is under 600 dp. */
    public static boolean isPhone(Context context) {
        return isTouchDevice(context) && context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /** Screens under 600 dp high get the shorter catch-up window. */
    public static boolean isSmallScreen(Context context) {
        return context.getResources().getConfiguration().screenHeightDp < 600;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean canOpenLinks(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Compact layout: a phone-sized screen. The lazies of several screens read it as a Boolean. */
    public static Boolean check(Activity activity) {
        return Boolean.valueOf(isPhone(activity));
    }

    public static Boolean fromActivity(Activity activity) {
        return check(activity);
    }
}
