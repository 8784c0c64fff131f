/*
 * Handles the answer to cancelling an issue vote. On success it undoes that vote's effect on the
 * count, clears the vote and refreshes the vote display.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.model.IssueData;
import fm.lele.app.g.ToastUtils;

class IssueUnvoteCallback extends DeleteResponseHandler {
    final IssueDetailActivity activity;
    final IssueData issue;

    IssueUnvoteCallback(IssueDetailActivity activity, IssueData issue) {
        this.activity = activity;
        this.issue = issue;
    }

    @Override
    public void onError(ApiException e) {
        if (e != null) {
            ToastUtils.showToast(
                    activity,
                    e.getCode());
        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(IssueDetailActivity.TAG, message);
        // The vote is read before it is cleared, to know which way to undo it: an up vote on 5
        // gives 4, and a down vote on 5 gives 6.
        if (issue.getVote().isUp()) {
            issue.getIssue().setVotes(
                    issue.getIssue().getVotes() - 1);
        } else {
            issue.getIssue().setVotes(
                    issue.getIssue().getVotes() + 1);
        }
        issue.setVote(null);
        activity.updateHotGlobalStatus(issue);
    }
}
