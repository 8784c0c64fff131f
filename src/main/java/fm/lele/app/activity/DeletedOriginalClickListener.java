/*
 * Click handler that only shows a fixed toast telling the user the original has been deleted and
 * cannot be commented on.
 */
package fm.lele.app.activity;

import android.view.View;

import fm.lele.app.g.ToastUtils;

class DeletedOriginalClickListener implements View.OnClickListener {
   final IssueDetailActivity activity;

   DeletedOriginalClickListener(IssueDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      ToastUtils.showMessage(this.activity.getApplicationContext(), "原文已经被删除，不能再评论");
   }
}
