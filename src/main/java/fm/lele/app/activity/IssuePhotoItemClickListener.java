/*
 * Handles taps on the publish screen's photo grid. The add-image cell opens a dialog listing photo
 * sources, and any other cell opens the zoom viewer at that position. The first tap on the add
 * cell also records an analytics event when no text has been typed yet.
 */
package fm.lele.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

import fm.lele.app.R;

class IssuePhotoItemClickListener implements AdapterView.OnItemClickListener {
   final IssuePublishActivity activity;

   IssuePhotoItemClickListener(IssuePublishActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      if (position == activity.getAddImagePosition()) {
         // The flag is set even when text exists, so a later tap never records the event, even
         // after the text is cleared.
         if (!activity.firstImageClicked) {
            activity.firstImageClicked = true;
            if (TextUtils.isEmpty(activity.contentInput.getText())) {
               MobclickAgent.onEvent(this.activity, "publish_image_frist");
            }
         }

         AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
         builder.setItems(R.array.select_photo_items, new PhotoSourceDialogListener(this));
         AlertDialog dialog = builder.create();
         dialog.show();
      } else {
         Intent intent = new Intent(this.activity, ImageZoomActivity.class);
         // The position is sent as the image index, and the result returns on imageRequestCode,
         // the same code the gallery picker uses.
         intent.putExtra("current_img_position", position);
         this.activity.startActivityForResult(intent, this.activity.imageRequestCode);
      }

   }
}
