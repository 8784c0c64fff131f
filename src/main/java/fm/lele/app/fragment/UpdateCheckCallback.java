/*
 * Handles the update-check reply for the home screen. If the server's build has a higher version
 * code than the installed one, it posts a notification that opens the download link when tapped.
 * Otherwise it shows a fixed toast. Errors are logged and shown as a toast built from the error
 * code.
 */
package fm.lele.app.fragment;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import fm.lele.app.R;
import fm.lele.app.api.BuildResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.Build;
import fm.lele.app.g.DeviceUtils;
import fm.lele.app.g.ToastUtils;

class UpdateCheckCallback extends BuildResponseHandler {
    final HomeFragment homeFragment;

    UpdateCheckCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Lint's API-level warnings are suppressed; the version check below picks the right build call
     * for each device.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBuildLoaded(Build build) {
        // The comparison is strictly greater: server 12 against installed 11 posts a notification,
        // while 11 against 11 shows the toast.
        if (build.getVersionCode() > homeFragment.getVersionCode(
                homeFragment.getActivity())) {
            Uri uri = Uri.parse(build.getDownloadUrl());
            // ACTION_VIEW on the download URI lets the system pick an app, such as a browser, to
            // open it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because the intent is launched from the notification, outside any
            // activity task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_UPDATE_CURRENT makes a matching existing pending intent take this intent's
            // extras instead of keeping the old ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    homeFragment.getActivity(), R.string.app_name, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager nm = (NotificationManager) homeFragment
                    .getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            android.app.Notification.Builder mBuilder = new Notification.Builder(
                    homeFragment.getActivity());
            // Concatenating an empty string makes the change log a String, so a null change log
            // appears as the word null.
            mBuilder.setTicker("乐乐又有更新啦！").setContentTitle("发现新版本")
                    .setContentText(build.getChangeLog() + "")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(homeFragment.getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true).setContentIntent(pendingIntent);
            // Notification.Builder.build() exists from Jelly Bean on, and older devices use
            // getNotification().
            if (DeviceUtils.isJellyBeanOrHigher()) {
                // The fixed id 0 means a later update notification replaces an earlier one rather
                // than stacking.
                nm.notify(0, mBuilder.build());
            } else {
                nm.notify(0, mBuilder.getNotification());
            }

        } else {
            ToastUtils.showMessage(homeFragment.getActivity(), "当前已经是最新版啦！");
        }

    }

    @Override
    public void onError(ApiException e) {
        // A null exception is ignored without any message.
        if (e != null) {
            Log.d(HomeFragment.TAG, e.getCode() + "<----->"
                    + e.getMessage());
            ToastUtils.showMessage(homeFragment.getActivity(), e.getCode());
        }
    }

}
