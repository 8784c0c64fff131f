/*
 * Clears the publish screen's draft and finishes it when the exit is confirmed, dropping the
 * stored image list too.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;


import fm.lele.app.data.AppPreferences;

class PublishExitConfirmListener implements DialogInterface.OnClickListener {
   final IssuePublishActivity activity;

   PublishExitConfirmListener(IssuePublishActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int id) {
      // Both fields are null-checked, so this also runs when the list or input view was never set
      // up.
      if (this.activity.imageList != null) {
         this.activity.imageList.clear();
      }

      if (this.activity.contentInput != null) {
         this.activity.contentInput.getText().clear();
      }

      AppPreferences.setTempImageList(this.activity.preferences, null);
      this.activity.finish();
   }
}
