/*
 * Drives a sequential image upload for the publish screen. Each successful upload stores the
 * returned id, drops the head of the pending list, and then starts the next upload or publishes
 * the issue. Progress rewrites the dialog text with the image's ordinal and percentage. An error
 * dismisses the dialog and stops the chain.
 */
package fm.lele.app.activity;

import android.util.Log;

import java.util.List;

import fm.lele.app.api.VoteHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;

class ImageUploadCallback extends VoteHandler {
   final IssuePublishActivity activity;
   final List pending;

   ImageUploadCallback(IssuePublishActivity activity, List pending) {
      super();
      this.activity = activity;
      this.pending = pending;
   }

   @Override
   public void onProgress(long bytesWritten, long totalSize) {
      super.onProgress(bytesWritten, totalSize);
      // The ordinal is the number of ids already stored plus one, so two stored ids give 3. For
      // example, 512 of 2048 bytes prints "25%", and a totalSize of 0 prints "-1%".
      activity.progressDialog.setMessage("第" + (activity.uploadedImageIds.size() + 1) + "张......" + String.format("%2.0f%%", totalSize > 0L?(double)bytesWritten * 1.0D / (double)totalSize * 100.0D:-1.0D));
   }

   @Override
   public void onVoted(String data) {
      Log.d(IssuePublishActivity.TAG + "imageId--->", data);
      activity.uploadedImageIds.add(data);
      // upload the remaining images one by one, then publish the issue
      if (this.pending.size() > 0) {
         // Removing the head shrinks the list by one per success. After n successes on n images it
         // is empty, and publishIssue runs.
         this.pending.remove(0);
      }

      if (this.pending.size() > 0) {
         activity.uploadImages(this.pending);
      } else {
         activity.publishIssue();
      }
   }

   @Override
   public void onVoteError(ApiException error) {
      this.activity.dismissProgressDialog();
      if (error != null) {
         ToastUtils.showMessage(activity.getApplicationContext(), error.getCode());
      }

   }

   @Override
   public void onStart() {
      activity.showProgressDialog(this.activity, "开始上传图片");
   }
}
