/*
 * Builds an ongoing notification in the "support" channel that reopens SupportActivity when
 * tapped, and puts the service in the foreground with it on every start command. On API 26 and
 * later the channel is created first if it is missing. Binding is not supported, since onBind
 * returns null.
 */
package com.pritatro.player.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.pritatro.player.R;

import java.util.Objects;

import unnamed.NotificationHelper;

/** Foreground service that shows the ongoing support notification. */
public final class SupportService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // "notification" is the notification manager service name; requireNonNull fails at once if
        // none is returned.
        Object systemService = getSystemService("notification");
        Objects.requireNonNull(systemService);

        NotificationManager notificationManager = (NotificationManager) systemService;
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel is created only when missing, so repeated starts reuse the existing one
            // with its current settings.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("support");
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel("support", getString(R.string.set_support), 2);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // SINGLE_TOP reuses SupportActivity if it is already on top. FLAG_UPDATE_CURRENT updates
        // an existing matching PendingIntent, and FLAG_IMMUTABLE is added only where API 23
        // supports it.
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, SupportActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0) |
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ?
                new Notification.Builder(this, "support") :
                new Notification.Builder(this);

        // setOngoing keeps the notification from being swiped away while the service runs.
        Notification build = builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.support_active)).setContentText(getString(R.string.support_active_text)).setContentIntent(activity).setOngoing(true).build();

        Objects.requireNonNull(build);
        if (Build.VERSION.SDK_INT >= 29) {
            /* API 29 and later go through the helper. */
            NotificationHelper.startForeground(this, build);
        } else {
            // Id 7 identifies the notification, so each new start command replaces it instead of
            // adding another.
            startForeground(7, build);
        }
        return 2; // START_NOT_STICKY
    }
}
