/*
 * Saves the image on the activity's current page. It builds an /octet resource URL from the image
 * id and the stored token, queues the file in DownloadManager into the public DCIM folder, and
 * keeps the returned id so the download receiver can match the finished broadcast.
 */
package fm.lele.app.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import fm.lele.app.ApiClient;
import fm.lele.app.data.AppPreferences;

class OriginalImageDownloadListener implements View.OnClickListener {
    final OriginalImageActivity activity;

    OriginalImageDownloadListener(OriginalImageActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        String imageUrl = ApiClient
                .getInstance().resourceUrl(
                        "/octet",
                        activity.images
                                .get(activity.currentPosition)
                                .getId(),
                        AppPreferences
                                .getToken(activity.preferences));
        Uri uri = Uri.parse(imageUrl);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        req.allowScanningByMediaScanner();
        // No system download notification is shown, so the toasts here and in the receiver are the
        // only feedback.
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        // The image id doubles as the file name, so saving the same image again targets the same
        // name.
        req.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DCIM,
                activity.images
                        .get(activity.currentPosition).getId());
        activity.downloadId = activity.downloadManager.enqueue(req);
        Toast.makeText(activity.getApplicationContext(), "正在保存...", Toast.LENGTH_SHORT)
                .show();
    }
}
