/*
 * Listens for download completion and acts only on the download started by the save button,
 * matched through the activity's downloadId. A completed file is passed to the media scanner so it
 * appears in galleries, then a success toast shows; if no file URI is returned, a failure toast
 * shows.
 */
package fm.lele.app.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

class OriginalImageDownloadReceiver extends BroadcastReceiver {
    final OriginalImageActivity activity;

    OriginalImageDownloadReceiver(OriginalImageActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is used when the broadcast carries no download id.
        long downId = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (activity.downloadId == downId) {
            // getUriForDownloadedFile gives null when the download did not succeed.
            Uri uri = activity.downloadManager
                    .getUriForDownloadedFile(downId);
            if (uri != null && uri.getPath() != null) {
                Log.d("uri path : ", uri.getPath());
                activity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        .setData(uri));
                Toast.makeText(activity.getApplicationContext(),
                        "图片已保存",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        "图片保存失败",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
