/*
 * Dialog button handler whose empty body leaves the draft untouched while the dialog closes
 * itself.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

class PublishDismissListener implements DialogInterface.OnClickListener {
   final IssuePublishActivity activity;

   PublishDismissListener(IssuePublishActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int id) {
   }
}
