/*
 * Acts on the choice made in the publish screen's photo-source dialog. Item 0 launches the camera
 * with an output file it creates in the disk cache, and records that file's path on the activity.
 * Any other item opens the image bucket chooser and tells it how many more images may be added.
 * Both launch for a result, on cameraRequestCode or imageRequestCode, so the activity's result
 * handling receives the image.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import fm.lele.app.g.StorageUtils;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
   final IssuePhotoItemClickListener parent;

   PhotoSourceDialogListener(IssuePhotoItemClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int item) {
      if (item == 0) {
         MobclickAgent.onEvent(this.parent.activity, "publish_camera_click");
         try {
            Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            takePictureIntent.setAction("android.media.action.IMAGE_CAPTURE");
            takePictureIntent.putExtra("orientation", 0);
            // A timestamp down to milliseconds gives each capture a distinct name, so an earlier
            // photo in the cache is not overwritten.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
            Date curDate = new Date(System.currentTimeMillis());
            String filename = sdf.format(curDate) + ".jpg";
            File file = StorageUtils.getDiskCacheFile(this.parent.activity.getApplicationContext(), "images", filename);
            if (!file.exists()) {
               if (!file.getParentFile().exists()) {
                  file.getParentFile().mkdirs();
               }

               file.createNewFile();
            }

            // The camera writes into the file given in the "output" extra, so the activity needs
            // this stored path to find the photo when the result arrives.
            this.parent.activity.cameraImagePath = file.getAbsolutePath();
            takePictureIntent.putExtra("output", Uri.fromFile(file));
            // When no app can handle the capture intent, nothing is launched, but the empty file
            // and the stored path remain.
            if (takePictureIntent.resolveActivity(this.parent.activity.getPackageManager()) != null) {
               this.parent.activity.startActivityForResult(takePictureIntent, this.parent.activity.cameraRequestCode);
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      } else {
         MobclickAgent.onEvent(this.parent.activity, "publish_gallery_click");
         Intent intent = new Intent(this.parent.activity, ImageBucketChooseActivity.class);
         intent.putExtra("can_add_image_size", this.parent.activity.getRemainingImageCount());
         this.parent.activity.startActivityForResult(intent, this.parent.activity.imageRequestCode);
      }

   }
}
