/*
 * Updates one list item after the server confirms that its vote was removed, then redraws the
 * global hot list. Errors only log and toast the code.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.g.ToastUtils;

class GlobalHotUnvoteCallback extends DeleteResponseHandler {
   final GlobalHotActivity activity;
   final IssueData item;

   GlobalHotUnvoteCallback(GlobalHotActivity activity, IssueData item) {
      super();
      this.activity = activity;
      this.item = item;
   }

   @Override
   public void onError(ApiException error) {
      if (error != null) {
         Log.d(GlobalHotActivity.TAG, error.getCode() + "<----->" + error.getMessage());
         ToastUtils.showMessage(activity, error.getCode());
      }

   }

   @Override
   public void onMessage(String message) {
      Log.d(GlobalHotActivity.TAG, message);
      // the vote was withdrawn, so undo its effect on the count
      if (item.getVote().isUp()) {
         this.item.getIssue().setVotes(this.item.getIssue().getVotes() - 1);
      } else {
         this.item.getIssue().setVotes(this.item.getIssue().getVotes() + 1);
      }

      this.item.setVote(null);
      activity.issueAdapter.notifyDataSetChanged();
   }
}
