/*
 * Applies a vote the server confirmed to one issue item on the detail screen. The vote is stored,
 * the count is adjusted and the issue is redrawn. Errors log and toast the code.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;
import fm.lele.app.g.ToastUtils;

class IssueVoteCallback extends VoteResponseHandler {
   final IssueDetailActivity activity;
   final IssueData item;

   IssueVoteCallback(IssueDetailActivity activity, IssueData item) {
      super();
      this.activity = activity;
      this.item = item;
   }

   @Override
   public void onVoteLoaded(Vote data) {
      Log.d(IssueDetailActivity.TAG, data.toString());
      this.item.setVote(data);
      // An up vote adds one and a down vote subtracts one, so 10 becomes 11 or 9. This is the
      // reverse of what the unvote handler on the hot list does.
      if (data.isUp()) {
         this.item.getIssue().setVotes(this.item.getIssue().getVotes() + 1);
      } else {
         this.item.getIssue().setVotes(this.item.getIssue().getVotes() - 1);
      }

      this.activity.refreshIssue(this.item);
   }

   @Override
   public void onError(ApiException e) {
      if (e != null) {
         Log.d(IssueDetailActivity.TAG, e.getCode() + "<----->" + e.getMessage());
         ToastUtils.showMessage(this.activity.getApplicationContext(), e.getCode());
      }

   }
}
