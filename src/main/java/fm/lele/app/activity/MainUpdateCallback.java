/*
 * Checks the newest build returned by the server against the installed version code. When the
 * server's code is higher, it posts a notification whose tap opens the build's download link.
 * Equal or lower versions do nothing; errors are logged and their code is shown as a toast.
 */
package fm.lele.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import fm.lele.app.R;
import fm.lele.app.error.ApiException;
import fm.lele.app.api.BuildResponseHandler;
import fm.lele.app.model.Build;
import fm.lele.app.g.DeviceUtils;
import fm.lele.app.g.ToastUtils;

class MainUpdateCallback extends BuildResponseHandler {
    final MainActivity activity;

    MainUpdateCallback(MainActivity activity_) {
        activity = activity_;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBuildLoaded(Build result) {
        // Example: server code 12 against installed 11 posts the notice; 11 against 11 does not.
        if (result.getVersionCode() > activity
                .getAppVersionCode(activity)) {
            // The download URL is opened with ACTION_VIEW, so the system picks the app that
            // handles the link.
            Uri uri = Uri.parse(result.getDownloadUrl());
            Intent installIntent = new Intent(Intent.ACTION_VIEW, uri);
            installIntent
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // R.string.app_name serves only as the request code; FLAG_UPDATE_CURRENT replaces the
            // extras of an existing matching pending intent.
            PendingIntent contentIntent = PendingIntent
                    .getActivity(activity,
                            R.string.app_name, installIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) activity
                    .getSystemService(Activity.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(
                    activity);
            // Auto-cancel removes the notice once it is tapped.
            builder.setTicker("乐乐又有更新啦！").setContentTitle("发现新版本")
                    .setContentText(result.getChangeLog() + "")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory
                            .decodeResource(activity.getResources(),
                                    R.mipmap.ic_launcher))
                    .setAutoCancel(true).setContentIntent(contentIntent);
            // Notification id 0 means each new update notice replaces the previous one.
            // DeviceUtils chooses build() when it reports support, otherwise the older
            // getNotification().
            if (DeviceUtils.hasNotificationBuilder()) {
                notificationManager.notify(0, builder.build());
            } else {
                notificationManager.notify(0, builder.getNotification());
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        Log.d(MainActivity.TAG, e.getCode() + "<----->" + e
                .getMessage());
        ToastUtils.showToast(activity.getBaseContext(), e.getCode());
    }
}
