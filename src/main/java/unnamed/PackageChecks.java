/*
 * Asks the package manager for the package's info: success means installed, NameNotFoundException
 * means not; flag 0 requests no extra details.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether another app is installed on this device. */
public final class PackageChecks {
    private PackageChecks() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
