/*
 * Handles the answer to switching an issue's down vote to up. On success the count rises by two,
 * and the held vote is flipped to up before the display is refreshed.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;
import fm.lele.app.g.ToastUtils;

class IssueSupportCallback extends DeleteResponseHandler {
    final IssueDetailActivity activity;
    final IssueData issue;

    IssueSupportCallback(IssueDetailActivity activity, IssueData issue) {
        this.activity = activity;
        this.issue = issue;
    }

    @Override
    public void onError(ApiException e) {
        if (e != null) {
            ToastUtils.showToast(
                    activity.getApplicationContext(),
                    e.getCode());
        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(IssueDetailActivity.TAG, message);
        // A down vote is dropped and an up vote is added, so 3 with a down vote becomes 5. The
        // issue must already hold a vote, or setUp fails.
        issue.getIssue().setVotes(issue.getIssue().getVotes() + 2);
        Vote vote = issue.getVote();
        vote.setUp(true);
        issue.setVote(vote);
        activity.updateHotGlobalStatus(issue);
    }
}
