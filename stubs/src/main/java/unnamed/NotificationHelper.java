package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.os.Build;

/**
 * Replacement for androidx core's ServiceCompat.startForeground: puts the service in the
 * foreground with its notification, naming the foreground service type (dataSync, as the manifest
 * declares for the support service) from API 29 on.
 */
public final class NotificationHelper {
    /** Id of the support notification; each start replaces the previous one. */
    public static final int NOTIFICATION_ID = 7;

    private NotificationHelper() {
    }

    public static void startForeground(Service service, Notification notification) {
        if (Build.VERSION.SDK_INT >= 29) {
            service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            service.startForeground(NOTIFICATION_ID, notification);
        }
    }
}
