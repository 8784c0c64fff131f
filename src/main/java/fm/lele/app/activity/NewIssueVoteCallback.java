/*
 * Applies a vote that the server has just created to an issue in GlobalNewActivity's list. It
 * updates the issue's count and vote record locally and redraws the adapter without fetching the
 * list again.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;
import fm.lele.app.error.ApiException;
import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.g.ToastUtils;

class NewIssueVoteCallback extends VoteResponseHandler {
    final GlobalNewActivity activity;
    final IssueData issue;

    NewIssueVoteCallback(GlobalNewActivity activity, IssueData issue) {
        this.activity = activity;
        this.issue = issue;
    }

    @Override
    public void onVoteLoaded(Vote result) {
        Log.d(GlobalNewActivity.TAG, result.toString());
        // The count moves by one in the returned direction, as for an issue with no earlier vote:
        // 4 becomes 5 for up, or 3 for down.
        if (result.isUp()) {
            issue.getIssue().setVotes(issue.getIssue().getVotes() + 1);
        } else {
            issue.getIssue().setVotes(issue.getIssue().getVotes() - 1);
        }
        issue.setVote(result);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException ex) {
        // A null exception is ignored; otherwise the code is logged and shown as a toast, and the
        // local vote stays as it was.
        if (ex != null) {
            Log.d(GlobalNewActivity.TAG, ex.getCode() + "<----->" + ex.getMessage());
            ToastUtils.showToast(activity, ex.getCode());
        }
    }
}
